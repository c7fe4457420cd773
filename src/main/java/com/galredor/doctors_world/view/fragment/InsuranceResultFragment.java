/*
 * Shows the doctors found for one insurance id. onCreate reads the id from the arguments.
 * onViewCreated styles the header, wires back and filter buttons, then calls getData. getData
 * checks connectivity, shows MainActivity's shared spinner and requests results for the stored
 * language and user id. The reply fills mResultsList, which setupResultsItems shows in a list or
 * as an empty state. recycleItemClick turns a list position into a ProfileFragment for that
 * doctor.
 */
package com.galredor.doctors_world.view.fragment;

import android.content.Intent;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.activity.FilterActivity;
import com.galredor.doctors_world.model.response.Insurance.Data;
import com.galredor.doctors_world.model.response.Insurance.GetInsurenceResult;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.InsuranceResultsRvAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsuranceResultFragment extends RootFragment {
    private String Insurance_Id;
    private TextView mTitleTv, mEmptyTv, mResultsTv;
    private ImageView mFabBtn, mBackIv;

    private RecyclerView mResultsRv;
    private LinearLayout mEmptyLinear, mResultsLinear;

    private MainActivity mMainActivity;
    private List<Data> mResultsList;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The key is "Insurance_id" with a lower-case i. Without arguments Insurance_Id
                // stays null and is sent to the API as null.
                Insurance_Id = bundle.getString("Insurance_id");
            }
        } catch (Exception e) {
            Log.e("ProfileFragmentCatch", e.getMessage() + "");
        }
    }

    public static SearchResultFragment newInstance(int page) {
        Bundle args = new Bundle();
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_results, container, false);
        mFabBtn = v.findViewById(R.id.SearchResults_fab);
        mResultsRv = v.findViewById(R.id.SearchResults_Rv);
        mTitleTv = v.findViewById(R.id.tv_SearchResults_title);
        mEmptyTv = v.findViewById(R.id.EmptySearchTv);
        mResultsTv = v.findViewById(R.id.mResultsTv);
        mBackIv = v.findViewById(R.id.img_SearchResults_Back);
        mEmptyLinear = v.findViewById(R.id.EmptySearchLinear);
        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mMainActivity = (MainActivity) getActivity();

        // Only for Arabic is the back icon given the rotation animation, repeating without end.
        if (MainActivity.mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotation);
        }
        mTitleTv.setTypeface(App.mRalewayRegular);
        mEmptyTv.setTypeface(App.mRalewayRegular);
        mResultsTv.setTypeface(App.mRalewayRegular);

        // Back Icon Color..
        int white = Color.parseColor("#ffffff");
        // The same opaque white tints both the back icon and the floating button.
        mBackIv.setColorFilter(white);
        mFabBtn.setColorFilter(white);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity, so its own back handling decides where the user
                // lands.
                mMainActivity.onBackPressed();
            }
        });

        // Go SearchFragment Again..
        mFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search form with no earlier filter values.
                startActivity(new Intent(getActivity(), FilterActivity.class));
            }
        });
        // Get Current Results ..
        getData();
    }

    public void getData() {
        // When offline, no request is sent and the old list and views stay as they are; only a
        // toast is shown.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.GetInsurenceResult(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(), Insurance_Id)
                    .enqueue(new Callback<GetInsurenceResult>() {
                        @Override
                        public void onResponse(@NotNull Call<GetInsurenceResult> call, @NotNull Response<GetInsurenceResult> response) {
                            // The spinner is hidden in both callbacks, so it never stays on after
                            // a reply or failure.
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                try {
                                    // A successful reply can still have a null body. The resulting
                                    // exception is caught and logged, and the views are left
                                    // unchanged.
                                    GetInsurenceResult resultsObject = response.body();
                                    mResultsList = resultsObject.getData();
                                    setupResultsItems();
                                } catch (Exception e) {
                                    Log.e("GetFilterResult Ex / ", e.getMessage() + "");
                                }
                            } else
                                Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_send_failed));
                        }

                        @Override
                        public void onFailure(@NotNull Call<GetInsurenceResult> call, @NotNull Throwable t) {
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("GetFilterResult Fail / ", t.getMessage() + "");
                            Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_send_failed));
                        }
                    });
        } else Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
    }

    @SuppressLint("SetTextI18n")
    public void setupResultsItems() {
        // Both null and empty results show the empty layout. Only a non-empty list builds the
        // adapter.
        if (mResultsList != null && mResultsList.size() != 0) {
            mEmptyLinear.setVisibility(View.GONE);
            mResultsRv.setVisibility(View.VISIBLE);
            // For 3 results the text reads the WeFound string, " 3 ", then the FoundResults
            // string.
            mResultsTv.setText(getResources().getString(R.string.WeFound) + " " + String.valueOf(mResultsList.size()) + " " + getResources().getString(R.string.FoundResults));
            mResultsRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is built on every call and receives this fragment, which holds
            // recycleItemClick for list positions.
            InsuranceResultsRvAdapter mResultsAdapter = new InsuranceResultsRvAdapter(getActivity(), mResultsList, this);
            mResultsRv.setAdapter(mResultsAdapter);
            mResultsRv.setHasFixedSize(true);
            mResultsRv.setItemAnimator(new DefaultItemAnimator());
        } else {
            mEmptyLinear.setVisibility(View.VISIBLE);
            mResultsRv.setVisibility(View.GONE);
        }
    }

    public void recycleItemClick(int pos) {
        // pos must be a valid index into mResultsList as set by the last reply. The doctor id is
        // passed as a string under "DrId", and the profile is pushed through the inherited
        // mFragmentNavigation.
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        Data dataObject = mResultsList.get(pos);
        bundle.putString("DrId", String.valueOf(dataObject.getId()));
        Log.e("SearchResult_DRId", String.valueOf(dataObject.getId()));
        profileFragment.setArguments(bundle);
        mFragmentNavigation.pushFragment(profileFragment);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch as not handled.
        return false;
    }

}
