/*
 * Shows the logged-in user's favourite doctors in a vertical list, with an empty-state label when
 * there are none and a sign-in prompt when no user is logged in. onViewCreated only sets which
 * panel is visible and turns the stored country code into a display name for logging. The list
 * itself is fetched in onResume, which runs after view creation and again each time the fragment
 * returns. getFavourites calls the service with the language and the user ID, stores the returned
 * data and calls setupFavouriteItems. Tapping a row opens that doctor's profile, found by its list
 * position.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FavouriteList.Data;
import com.galredor.doctors_world.model.response.FavouriteList.FavouriteList;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.adapter.FavouriteRvAdapter;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends RootFragment {
    private MainActivity mMainActivity;

    private TextView mTitle, mEmptyTv;
    private RecyclerView mFavouriteRv;

    /**
     * Holds the last parsed response; recycleItemClick indexes into it, so it must match what the
     * adapter shows.
     */
    private List<Data> mFavouriteList;

    private RelativeLayout mRelativeLayout;

    /**
     * Starts as a single space and is replaced only when a country code is stored.
     */
    private String CountryName = " ";
    private LinearLayout mNoLogin_Linear;
    private TextView mNoLogin_Hint;
    private Button mNoLogin_Btn;

    public FavouriteFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch happens here and not in onViewCreated, so it runs again on every resume while
        // a user is logged in.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mNoLogin_Linear.setVisibility(View.GONE);

            getFavourites();
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            mNoLogin_Linear.setVisibility(View.VISIBLE);
        }
    }

    public static FavouriteFragment newInstance(int page) {
        Bundle arguments = new Bundle();
        FavouriteFragment favouriteFragment = new FavouriteFragment();
        favouriteFragment.setArguments(arguments);
        return favouriteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        mTitle = view.findViewById(R.id.tv_Favourite_title);
        mEmptyTv = view.findViewById(R.id.EmptyFavTv);
        mFavouriteRv = view.findViewById(R.id.FavouriteRv);
        mRelativeLayout = view.findViewById(R.id.FavouriteRelative);

        mNoLogin_Linear = view.findViewById(R.id.Fav_NoLoginLinear);
        mNoLogin_Hint = view.findViewById(R.id.Fav_NoLogin_hintTv);
        mNoLogin_Hint.setTypeface(App.mRalewayRegular);
        mNoLogin_Btn = view.findViewById(R.id.Fav_NoLoginBtn);
        mNoLogin_Btn.setTypeface(App.mRalewayRegular);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mMainActivity = (MainActivity) getActivity();

        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mNoLogin_Linear.setVisibility(View.GONE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            mNoLogin_Linear.setVisibility(View.VISIBLE);
        }

        mNoLogin_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        if (MainActivity.mPrefsManger.getCountryCode() != null) {
            // A Locale with an empty language and only a country code yields the country's name in
            // the default locale; for example, code FR gives France under an English locale.
            CountryName = new Locale("", MainActivity.mPrefsManger.getCountryCode()).getDisplayName();
        }

        // Any exception thrown while logging these values is caught, so the rest of the view setup
        // still runs.
        try {
            Log.e("UserId", MainActivity.mPrefsManger.getUserID());
            Log.e("CountryCode", MainActivity.mPrefsManger.getCountryCode());
            Log.e("CountryName", CountryName);
        } catch (Exception ex) {
            Log.e("Home Ex / ", "" + ex.getMessage());
        }

        Color.parseColor("#ffffff");
        mTitle.setTypeface(App.mRalewayRegular);
        mEmptyTv.setTypeface(App.mRalewayRegular);
    }

    public void getFavourites() {
        // When offline, a toast is shown and no request is made.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.FavouriteList(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserID()).
                    enqueue(new Callback<FavouriteList>() {
                        @Override
                        public void onResponse(Call<FavouriteList> call, Response<FavouriteList> response) {
                            // The spinner is hidden in both callbacks, so it clears after any
                            // outcome.
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                // A null body throws inside this try and is only logged, so the
                                // previously shown list stays on screen.
                                try {
                                    FavouriteList favouriteList = response.body();

                                    mFavouriteList = favouriteList.getData();

                                    setupFavouriteItems();
                                } catch (Exception e) {
                                    Log.e("FavouriteList Ex / ", "" + e.getMessage());
                                }
                            } else {
                                Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<FavouriteList> call, Throwable t) {
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("FavouriteList Fail / ", "" + t.getMessage());
                            Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    public void setupFavouriteItems() {
        // For example, no favourites shows the empty label and hides the list; any items bind a
        // new vertical adapter that replaces the previous one.
        if (mFavouriteList == null || mFavouriteList.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mFavouriteRv.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            mFavouriteRv.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mFavouriteRv.setLayoutManager(mLayoutManager);
            FavouriteRvAdapter mAdapter = new FavouriteRvAdapter(getActivity(), mFavouriteList, this);
            mFavouriteRv.setAdapter(mAdapter);
            mFavouriteRv.setHasFixedSize(true);
            mFavouriteRv.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * position is an index into mFavouriteList; the chosen item's id is passed to the profile
     * screen under the key DoctorId.
     */
    public void recycleItemClick(int position) {
        Intent intent = new Intent(getActivity(), DoctorProfileActivity.class);
        intent.putExtra("DoctorId", mFavouriteList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        return false;
    }


}
