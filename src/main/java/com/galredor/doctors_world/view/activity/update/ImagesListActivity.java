/*
 * Shows a three-column grid of gallery images for either a doctor or a hospital, chosen by a type
 * string in the launching intent. That type picks which id extra is read, the screen title, and
 * whether the doctor or the hospital profile endpoint is called. The images list from the chosen
 * profile is kept in a field that both the grid's adapter and its click listener use. Tapping a
 * cell opens a full-screen dialog that loads that image by its URL. Language and configuration are
 * handled the same way as in the hospital profile screen.
 */
package com.galredor.doctors_world.view.activity.update;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.doctorProfile.GetDoctorProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.GetHospitalProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.Image;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.MediaImagesRvAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImagesListActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitleTv, mEmptyLinear;
    private RecyclerView mImagesRv;
    private PrefsManger mPrefsManger;
    /**
     * Set from the profile response before the grid is built. The click listener indexes it by
     * adapter position, so it must be the same list the adapter shows.
     */
    private List<Image> mGalleryImagesList;
    /**
     * Type string taken from the App.KEY_TYPE_ID extra. Only "Doctor" and "Hospital" lead to a
     * title and a request.
     */
    public String value;
    /**
     * Null until the id extra that matches the type is found.
     */
    public Integer mId;
    private BaseApi mServiceApi;
    private LinearLayout mSpinKitLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Created here because attachBaseContext runs before onCreate, which gives the locale
        // wrapper and later requests access to the saved preferences.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Same rule as in the hospital profile screen: only uiMode is kept from the override, and
        // the rest, locale included, comes from the wrapped base context.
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
        setContentView(R.layout.activity_images);

        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        // Any value other than the two known types leaves mId null, keeps the layout's own title
        // and sends no request.
        value = getIntent().getExtras().getString(App.KEY_TYPE_ID);

        if (value.equals("Doctor")) {
            if (getIntent().hasExtra("DoctorId"))
                mId = getIntent().getExtras().getInt("DoctorId");
        } else if (value.equals("Hospital")) {
            if (getIntent().hasExtra("HospitalId"))
                mId = getIntent().getExtras().getInt("HospitalId");
        }

        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = findViewById(R.id.DrsImages_BackIv);
        mBackIv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.DrsImages_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);

        if (value.equals("Doctor")) {
            mTitleTv.setText(getResources().getString(R.string.doctorImages));
        } else if (value.equals("Hospital")) {
            mTitleTv.setText(getResources().getString(R.string.clinicPhotos));
        }
        mImagesRv = findViewById(R.id.DrsImagesRv);

        // When the saved language is "ar", the back arrow plays the rotation animation with an
        // infinite repeat count.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            startRotateAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(startRotateAnimation);
        }
        mTitleTv.setTypeface(App.mRalewayRegular);

        // The request starts last, after the views it fills have been found.
        if (value.equals("Doctor")) {
            getDoctorProfile();
        } else if (value.equals("Hospital")) {
            getHospitalProfile();
        }
    }

    public void getDoctorProfile() {
        if (Utils.isConnectionOn(ImagesListActivity.this)) {
            // The spinner is shown for the whole request and hidden first in both callbacks.
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.getDoctorProfile(mPrefsManger.getLang(), mPrefsManger.getUserID(),
                    mId).enqueue(new Callback<GetDoctorProfile>() {
                @Override
                public void onResponse(Call<GetDoctorProfile> call, final Response<GetDoctorProfile> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            GetDoctorProfile getDoctorProfile = response.body();

                            // Both profile types supply the same Image list, so one adapter and
                            // one click handler serve either source. A null profile is caught,
                            // logged and shown as a failure toast.
                            mGalleryImagesList = getDoctorProfile.getProfile().getImages();

                            // Runs only after the list is set, because the adapter and the click
                            // listener both read mGalleryImagesList.
                            setupImagesItems();

                        } catch (Exception e) {
                            Log.e("DProfile Ex / ", "" + e.getMessage());
                            Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    } else {
                        Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetDoctorProfile> call, Throwable error) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DProfile Fail / ", "" + error.getMessage());
                    Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Same flow as getDoctorProfile but against the hospital endpoint. Both methods write the same
     * list field and end in setupImagesItems.
     */
    public void getHospitalProfile() {
        if (Utils.isConnectionOn(ImagesListActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.getHospitalProfile(mPrefsManger.getLang(), mPrefsManger.getUserID(), mId).
                    enqueue(new Callback<GetHospitalProfile>() {
                        @Override
                        public void onResponse(Call<GetHospitalProfile> call, final Response<GetHospitalProfile> response) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                try {
                                    GetHospitalProfile getHospitalProfile = response.body();

                                    mGalleryImagesList = getHospitalProfile.getProfile().getImages();

                                    setupImagesItems();
                                } catch (Exception e) {
                                    Log.e("DProfile Ex / ", "" + e.getMessage());
                                    Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.server_data_failed));
                                }
                            } else {
                                Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetHospitalProfile> call, Throwable error) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("DProfile Fail / ", "" + error.getMessage());
                            Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(ImagesListActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    public void setupImagesItems() {
        // Three vertical columns, so position 4 sits in the second row, second column, and maps to
        // list index 4.
        mImagesRv.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        MediaImagesRvAdapter doctorImagesRvAdapter = new MediaImagesRvAdapter(ImagesListActivity.this, mGalleryImagesList);
        mImagesRv.setAdapter(doctorImagesRvAdapter);
        mImagesRv.setHasFixedSize(true);
        mImagesRv.setItemAnimator(new DefaultItemAnimator());
        // Taps are read through a touch listener on the list rather than through the adapter. The
        // tapped position picks the image URL from the shared list.
        mImagesRv.addOnItemTouchListener(
                new RecyclerItemClickListener(ImagesListActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        String ImageUrl = mGalleryImagesList.get(position).getImage();
                        showImagesDialog(ImageUrl);
                    }
                }));
    }

    public void showImagesDialog(String ImageUrl) {
        // Uses a full-screen black theme without a title bar. The transparent window background
        // lets the dialog layout's own background show.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image);
        // Not cancelable, so the back key and taps outside do not close it; only a click on the
        // arrow dismisses it.
        dialog.setCancelable(false);
        ImageView backArrowIv = dialog.findViewById(R.id.dialog_image_backIv);
        // Tints the arrow white so it stands out in the dialog.
        backArrowIv.setColorFilter(Color.parseColor("#ffffff"));
        backArrowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView profileImage = dialog.findViewById(R.id.dialog_image_Iv);
        // Passes the tapped URL and R.drawable.place_holder to the shared image loader for the
        // large view.
        Utils.loadImage(ImageUrl, profileImage, R.drawable.place_holder);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.DrsImages_BackIv:
                finish();
        }
    }

}
