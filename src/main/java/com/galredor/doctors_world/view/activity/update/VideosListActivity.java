/*
 * Shows one doctor's videos in a three-column grid and opens a tapped video in MediaVideos.
 * onCreate reads an optional DoctorId extra and calls initializeViews, which binds the views and
 * starts getDoctorProfile. On success the callback stores the profile's video list in
 * mGalleryVideosList and calls setupVideosItems. That one field backs both the adapter and the tap
 * handler, so a tapped grid position indexes straight into it. A loading layout is shown during
 * the request, and failures or offline state show toasts.
 */
package com.galredor.doctors_world.view.activity.update;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.doctorProfile.GetDoctorProfile;
import com.galredor.doctors_world.model.response.doctorProfile.Video;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.MediaVideos;
import com.galredor.doctors_world.view.adapter.MediaVideosRvAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosListActivity extends AppCompatActivity implements View.OnClickListener {

    //  Components
    private ImageView mBackIv;
    private RecyclerView mVideosRv;
    private TextView mTitleTv, mEmptyLinear;

    //  Api
    private BaseApi mServiceApi;

    //    Utils
    private PrefsManger mPrefsManger;
    private LinearLayout mSpinKitLayout;
    /**
     * Set only in the success callback. It is then read by setupVideosItems for the adapter and by
     * the item-click handler, which indexes it by position.
     */
    private List<Video> mGalleryVideosList;
    /**
     * Remains null when the Intent has no DoctorId extra; that null is then passed as the id
     * argument of the profile call.
     */
    public Integer mDoctorId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the preferences are ready for later methods. The stored
        // language sets the locale of the base context.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps the locale from the wrapped base context and preserves only the incoming uiMode. A
        // null override passes straight to super.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        //  Api
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        // hasExtra guards the read, so a missing DoctorId leaves mDoctorId null instead of getting
        // a default value.
        if (getIntent().hasExtra("DoctorId")) {
            mDoctorId = getIntent().getExtras().getInt("DoctorId");

        }
        initializeViews();
    }


    private void initializeViews() {
//        SpinKit
        mSpinKitLayout = (LinearLayout) findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = (ImageView) findViewById(R.id.DrsVideos_BackIv);
        mBackIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.DrsVideos_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);

//        RecyclerView
        mVideosRv = (RecyclerView) findViewById(R.id.DrsVideosRv);


        // For Arabic, the back arrow runs R.anim.rotation with an infinite repeat count.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotation);
        }
        // The request starts as soon as the views are bound, so mSpinKitLayout and mVideosRv
        // already exist when the callbacks use them.
        getDoctorProfile();
    }


    //*********************************************** Doctor Profile ***********************************************//
    public void getDoctorProfile() {
        // When offline, no request is made and the grid stays empty; only the connection_offline
        // toast appears.
        if (Utils.isConnectionOn(VideosListActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.getDoctorProfile(
                    mPrefsManger.getLang(),
                    mPrefsManger.getUserID(),
                    mDoctorId
            ).enqueue(new Callback<GetDoctorProfile>() {
                @Override
                public void onResponse(Call<GetDoctorProfile> call, Response<GetDoctorProfile> response) {
                    // Hidden before the branches, so the spinner closes on every kind of response.
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            GetDoctorProfile mDoctorProfile = response.body();
                            // A null body, profile or video list throws here or later. A throw
                            // here is caught and shows the failure toast; the grid stays empty.
                            mGalleryVideosList = mDoctorProfile.getProfile().getVideos();
                            // Grid setup runs inside the try, so an exception while building the
                            // grid is also caught and shows the failure toast.
                            setupVideosItems();
                        } catch (Exception e) {
                            Log.e("DProfile Ex / ", "" + e.getMessage());
                            Utils.makeAToast(VideosListActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    } else {
                        Utils.makeAToast(VideosListActivity.this, getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetDoctorProfile> call, Throwable t) {
                    // Network or conversion errors end here with the same server-failure toast.
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DProfile Fail / ", "" + t.getMessage());
                    Utils.makeAToast(VideosListActivity.this, getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(VideosListActivity.this, getResources().getString(R.string.connection_offline));
        }
    }


    //*********************************************** Doctor Items ***********************************************//
    public void setupVideosItems() {

        // Three columns filled row by row. For example, 7 videos give rows of 3, 3 and 1.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mVideosRv.setLayoutManager(mLayoutManager);
        MediaVideosRvAdapter mAdapter = new MediaVideosRvAdapter(VideosListActivity.this, mGalleryVideosList);
        mVideosRv.setAdapter(mAdapter);
        mVideosRv.setHasFixedSize(true);
        mVideosRv.setItemAnimator(new DefaultItemAnimator());


        // RecyclerItemClickListener turns touches on the grid into item clicks with the adapter
        // position. That position indexes mGalleryVideosList, the same list the adapter shows.
        mVideosRv.addOnItemTouchListener(new RecyclerItemClickListener(VideosListActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(VideosListActivity.this, MediaVideos.class);
                Video mVideo = mGalleryVideosList.get(position);
                // The tapped Video is serialized to a JSON string with Gson and sent to
                // MediaVideos as the "VideoData" string extra.
                String mJson = new Gson().toJson(mVideo);
                mIntent.putExtra("VideoData", mJson);
                startActivity(mIntent);
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view wired to this listener. Tapping it closes the screen.
        if (view.getId() == R.id.DrsVideos_BackIv) {
            finish();
        }
    }
}
