/*
 * Lists the results for one tag. The tag id arrives in the arguments under "tagString".
 * onViewCreated styles the header, wires the back and search buttons, then calls getData, which
 * sends the language, the stored user id and the tag id to the server. A successful reply fills
 * mResultsList, which setupResultsItems turns into either an empty-state panel or a vertical
 * RecyclerView with a result count, and recycleItemClick turns a chosen row into a pushed
 * ProfileFragment. The static loading overlay MainActivity.mSpinKitLayout is raised before each
 * request and lowered in both callbacks.
 */
package com.galredor.doctors_world.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.activity.FilterActivity;
import com.galredor.doctors_world.model.response.Tag.Data;
import com.galredor.doctors_world.model.response.Tag.GetTagResult;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.TagResultsRvAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsResultFragment extends RootFragment {

    /**
     * Latest results from the server; null until the first successful reply, and read by both
     * setupResultsItems and recycleItemClick.
     */
    private List<Data> mResultsList;
    private MainActivity mMainActivity;

    // UI references.
    private ImageView mBackIv, mFabBtn;
    private RecyclerView mResultsRv;
    private TextView mTitleTv;
    private TextView mResultsTv;
    private TextView mEmptyTv ;
    private LinearLayout mEmptyLinear , mResultsLinear;
    /**
     * Tag id from the arguments; stays null when the fragment has no arguments bundle, and is then
     * sent to the server as it is.
     */
    private String Tag_Id;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Runs before onViewCreated, so Tag_Id is already read when getData builds the request; any
     * exception while reading the arguments is only logged.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                Tag_Id = bundle.getString("tagString");
            }
        } catch (Exception ex) {
            Log.e("ProfileFragmentCatch", ex.getMessage() + "");
        }


    }

    public static SearchResultFragment newInstance(int index) {
        Bundle args = new Bundle();
        SearchResultFragment f = new SearchResultFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);

        mFabBtn = (ImageView) view.findViewById(R.id.SearchResults_fab);
        mResultsRv = (RecyclerView) view.findViewById(R.id.SearchResults_Rv);
        mResultsTv = (TextView) view.findViewById(R.id.mResultsTv);
        mTitleTv = (TextView) view.findViewById(R.id.tv_SearchResults_title);
        mEmptyTv = (TextView) view.findViewById(R.id.EmptySearchTv);
        mBackIv = (ImageView) view.findViewById(R.id.img_SearchResults_Back);
        mEmptyLinear = (LinearLayout) view.findViewById(R.id.EmptySearchLinear);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored before getData runs, since the connectivity check and every toast in the
        // callbacks use it.
        mMainActivity = (MainActivity) getActivity();

        // Only when the stored language is "ar" does the back arrow get the R.anim.rotation
        // animation, repeating without end.
        if (MainActivity.mPrefsManger.getLang().equals("ar")) {
            Animation animationRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
            animationRotate.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animationRotate);
        }

        mTitleTv.setTypeface(App.mRalewayRegular);
        mEmptyTv.setTypeface(App.mRalewayRegular);
        mResultsTv.setTypeface(App.mRalewayRegular);

        int white = Color.parseColor("#ffffff");
        mBackIv.setColorFilter(white);
        mFabBtn.setColorFilter(white);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainActivity.onBackPressed();
            }
        });

        mFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search form with no earlier filter values.
                startActivity(new Intent(getActivity(), FilterActivity.class));
            }
        });


        getData();
    }

    public void getData() {
        // Offline, only a toast is shown: the spinner is never raised and the list keeps its
        // previous state.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            String Lang = MainActivity.mPrefsManger.getLang();
            String UserToken = MainActivity.mPrefsManger.getUserID();

            Call<GetTagResult> request = MainActivity.mServiceApi.GetTagResult(Lang, UserToken, Tag_Id);
            request.enqueue(new Callback<GetTagResult>() {
                @Override
                public void onResponse(Call<GetTagResult> call, Response<GetTagResult> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // A null body makes tagResult.getData() throw; the catch below logs it
                            // and setupResultsItems is not called, so the screen keeps what it
                            // showed before.
                            GetTagResult tagResult = response.body();

                            mResultsList = tagResult.getData();

                            setupResultsItems();

                        } catch (Exception ex) {
                            Log.e("GetFilterResult Ex / ", ex.getMessage() + "");
                        }
                    } else {
                        // A non-2xx reply gets the same toast as a transport failure in onFailure.
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_send_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetTagResult> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("GetFilterResult Fail / ", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_send_failed));
                }
            });
        } else {
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    public void setupResultsItems() {

        // A null list and an empty list both show the empty panel; the count text is left
        // unchanged in that case.
        if (mResultsList == null || mResultsList.size() == 0) {

            mEmptyLinear.setVisibility(View.VISIBLE);
            mResultsRv.setVisibility(View.GONE);

        } else {

            mEmptyLinear.setVisibility(View.GONE);
            mResultsRv.setVisibility(View.VISIBLE);

            // For 3 results this reads the WeFound string, then " 3 ", then the FoundResults
            // string.
            mResultsTv.setText(getResources().getString(R.string.WeFound) + " " + String.valueOf(mResultsList.size()) + " " + getResources().getString(R.string.FoundResults));

            // Each successful load builds a new layout manager and adapter, replacing any from an
            // earlier load.
            RecyclerView.LayoutManager mLayoutManger = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mResultsRv.setLayoutManager(mLayoutManger);

            // The adapter gets this fragment as well as the list; recycleItemClick takes positions
            // in that same list.
            TagResultsRvAdapter mAdapter = new TagResultsRvAdapter(getActivity(), mResultsList, TagsResultFragment.this);
            mResultsRv.setAdapter(mAdapter);
            mResultsRv.setHasFixedSize(true);
            mResultsRv.setItemAnimator(new DefaultItemAnimator());
        }

    }

    /**
     * Reports each touch as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * currentItemPosition must be a valid index into mResultsList, which must already be loaded.
     * The item id is passed as a string under "DrId", and the profile is pushed through the
     * mFragmentNavigation inherited from RootFragment.
     */
    public void recycleItemClick(int currentItemPosition) {

        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();

        Data ChildItem = mResultsList.get(currentItemPosition);

        bundle.putString("DrId", String.valueOf(ChildItem.getId()));
        Log.e("SearchResult_DRId", String.valueOf(ChildItem.getId()));

        profileFragment.setArguments(bundle);
        mFragmentNavigation.pushFragment(profileFragment);

    }
}
