/*
 * Shows one hospital's profile screen. On creation it reads the hospital id from the launching
 * intent and fetches the profile over the network; once the reply arrives it fills the header
 * card, sets the favourite icon and builds two tabs, one for profile details and one for reviews.
 * The card id and favourite flag that fillData stores in fields drive the heart icon's click,
 * which calls the add or remove favourite endpoint and changes the flag only after a successful
 * reply. The saved language is applied to the base context before any view is created. A dialog,
 * an inline spinner and toasts report progress, offline state and failures.
 */
package com.galredor.doctors_world.view.activity.update;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.AddFavourite.AddFavourite;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.model.response.hospitalProfile.CardInfo;
import com.galredor.doctors_world.model.response.hospitalProfile.GetHospitalProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.HospitalProfile;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.services.WaitingDialog;
import com.galredor.doctors_world.view.adapter.ViewPagerAdapter;
import com.galredor.doctors_world.view.fragment.update.hospitalProfile.HospitalProfileFragment;
import com.galredor.doctors_world.view.fragment.update.hospitalProfile.HospitalReviewsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv, mProfilePic, mLikeIv;
    private TextView mTitleTv, mNameTv, mSpecialityTv, mRateTv, mPhoneTv, mAddressTv;
    private RatingBar mRatingBar;
    /**
     * Set from the profile response just before fillData runs, and fillData reads it without a
     * null check.
     */
    public HospitalProfile mHospitalProfile;
    public PrefsManger mPrefsManger;
    /**
     * Read from the "HospitalId" intent extra. It stays null when that extra is absent, and the
     * profile request is then sent with a null id.
     */
    public Integer mHospitalId;
    public BaseApi mServiceApi;
    /**
     * This screen's hospital and favourite flag, set by fillData; until a favourite flag arrives
     * Fav is -1.
     */
    private int Fav = -1, Dr_Id;
    public WaitingDialog mWaitingDialog;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout mSpinKitLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the preferences object is built here from the
        // raw context. It then serves both the locale choice and every later request, and the
        // wrapped context carries the saved language to all resources.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the uiMode bits of the incoming override and copies everything else from the
        // base context, including the locale applied in attachBaseContext, so the override does
        // not undo the chosen language.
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
        setContentView(R.layout.activity_hospital_profile);

        if (getIntent().hasExtra("HospitalId"))
            mHospitalId = getIntent().getExtras().getInt("HospitalId");

        mWaitingDialog = new WaitingDialog(this);
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        // Hidden at the start. It is the inline spinner for the favourite calls, while the profile
        // load uses the waiting dialog instead.
        mSpinKitLayout.setVisibility(View.GONE);

        mTitleTv = findViewById(R.id.hospital_activity_profile_title);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mNameTv = findViewById(R.id.hospital_activity_nameTv);
        mNameTv.setTypeface(App.mRalewayRegular);
        mSpecialityTv = findViewById(R.id.hospital_activity_specialityTv);
        mSpecialityTv.setTypeface(App.mRalewayRegular);
        mRateTv = findViewById(R.id.hospital_activity_rateMsgTv);
        mRateTv.setTypeface(App.mRalewayRegular);

        mPhoneTv = findViewById(R.id.hospital_activity_phoneTv);
        mPhoneTv.setTypeface(App.mRalewayRegular);

        mAddressTv = findViewById(R.id.hospital_activity_addressTv);
        mAddressTv.setTypeface(App.mRalewayRegular);

        mBackIv = findViewById(R.id.hospital_activity_backIv);
        mBackIv.setOnClickListener(this);
        Utils.submitRotation(180, mBackIv, mPrefsManger);
        mProfilePic = findViewById(R.id.hospital_activity_profile_pic);
        mLikeIv = findViewById(R.id.hospital_activity_like);
        mLikeIv.setOnClickListener(this);
        mRatingBar = findViewById(R.id.hospital_activity_rateBar);

        // The request is asynchronous. Views and tabs are filled only later from its callback, so
        // the tab layout stays empty until a successful reply.
        getHospitalProfile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_activity_backIv:
                finish();
                break;

            case R.id.hospital_activity_like:
                // Only 1 and 0 toggle. Any other value, including the -1 before any favourite
                // flag arrives, sends nothing.
                if (Fav == 1)
                    removeFavourite();
                else if (Fav == 0)
                    addFavourite();

                break;
        }
    }

    public void getHospitalProfile() {
        // Connectivity is checked first. When offline, only a toast appears, and no dialog or
        // request follows.
        if (Utils.isConnectionOn(HospitalProfileActivity.this)) {
            mWaitingDialog.show();
            mServiceApi.getHospitalProfile(mPrefsManger.getLang(), mPrefsManger.getUserID(), mHospitalId).
                    enqueue(new Callback<GetHospitalProfile>() {
                        @Override
                        public void onResponse(Call<GetHospitalProfile> call, final Response<GetHospitalProfile> response) {
                            // Dismissed before anything else on every reply, successful or not, so
                            // the dialog does not outlive the request.
                            mWaitingDialog.dismiss();
                            if (response.isSuccessful()) {
                                try {
                                    GetHospitalProfile getHospitalProfile = response.body();

                                    mHospitalProfile = getHospitalProfile.getProfile();

                                    fillData();
                                } catch (Exception e) {
                                    Log.e("HProfile Ex / ", "" + e.getMessage());
                                }
                            } else {
                                Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetHospitalProfile> call, Throwable error) {
                            mWaitingDialog.dismiss();
                            Log.e("HProfile Fail / ", "" + error.getMessage());
                            Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    private void fillData() {
        // Each card field is applied only when it is non-null, so a missing value leaves whatever
        // the layout shows by default.
        CardInfo cardInfo = mHospitalProfile.getCardInfo();
        if (cardInfo != null && cardInfo.getId() != null)
            Dr_Id = cardInfo.getId();

        if (cardInfo != null) {
            if (cardInfo.getName() != null)
                mNameTv.setText(cardInfo.getName());

            if (cardInfo.getLogo() != null && !cardInfo.getLogo().isEmpty())
                Utils.loadImage(cardInfo.getLogo(), mProfilePic, R.drawable.place_holder_img);

            if (cardInfo.getMobileNumber() != null)
                mPhoneTv.setText(cardInfo.getMobileNumber());

            if (cardInfo.getAddress() != null)
                mAddressTv.setText(cardInfo.getAddress());

            // Joins three parts with spaces. For 12 reviews the text is the rateMsg1 string, a
            // space, "12", a space, and then the visitors string.
            if (cardInfo.getTotalReviews() != null)
                mRateTv.setText(getResources().getString(R.string.rateMsg1).concat(" ")
                        .concat(String.valueOf(cardInfo.getTotalReviews())).concat(" ")
                        .concat(getResources().getString(R.string.visitors)));

            if (cardInfo.getTotalRate() != null)
                mRatingBar.setRating(cardInfo.getTotalRate());

            // For 3 branches the text becomes " All Specialist - 3 " followed by the branches
            // string, with the leading space kept.
            if (cardInfo.getTotalBranches() != null)
                mSpecialityTv.setText(" All Specialist - " + cardInfo.getTotalBranches() + " " +
                                getResources().getString(R.string.branches));

            if (cardInfo.getFavorite() != null) {
                // The icon and the click toggle both follow this server value. When it is null,
                // Fav stays -1 and the layout's default icon remains in place.
                Fav = cardInfo.getFavorite();
                if (cardInfo.getFavorite() == 1)
                    mLikeIv.setImageResource(R.drawable.like);
                else
                    mLikeIv.setImageResource(R.drawable.dislike);
            }
        }

        // Reached even when the card info is null, so the tabs appear after any profile read that
        // does not throw.
        setupViewPager();
    }

    private void setupViewPager() {
        mTabLayout = findViewById(R.id.hospital_activity_tab);
        mViewPager = findViewById(R.id.hospital_activity_viewPager);
        // Adapter pages follow insertion order, with profile at index 0 and reviews at index 1;
        // setupTabs relies on that order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        HospitalProfileFragment hospitalProfileFragment = new HospitalProfileFragment();
        HospitalReviewsFragment hospitalReviewsFragment = new HospitalReviewsFragment();

        adapter.addFragment(hospitalProfileFragment, getResources().getString(R.string.profile));
        adapter.addFragment(hospitalReviewsFragment, getResources().getString(R.string.reviews));

        mViewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom tab
        // views must be set after this call, which is why setupTabs runs next.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabs();
    }

    private void setupTabs() {
        // Inflated with no parent, so the root of custom_tab must be a TextView for this cast to
        // hold. The profile tab starts cyan because it is the first, selected page.
        TextView profileTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        profileTabView.setTypeface(App.mRalewayRegular);
        profileTabView.setText(getResources().getString(R.string.profile));
        profileTabView.setTypeface(App.mRalewayRegular);
        profileTabView.setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
        mTabLayout.getTabAt(0).setCustomView(profileTabView);

        TextView reviewsTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        reviewsTabView.setTypeface(App.mRalewayRegular);
        reviewsTabView.setText(getResources().getString(R.string.reviews));
        reviewsTabView.setTypeface(App.mRalewayRegular);
        // The reviews tab gets no colour here and keeps the layout's default until it is selected
        // or unselected.
        mTabLayout.getTabAt(1).setCustomView(reviewsTabView);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab's custom view was set to a TextView above, so the cast holds.
                // Selection turns the text cyan and deselection turns it medium grey.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(HospitalProfileActivity.this, R.color.colorCyan));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(HospitalProfileActivity.this, R.color.colorMediumGrey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addFavourite() {
        if (Utils.isConnectionOn(HospitalProfileActivity.this)) {
            // The spinner covers the request and is hidden again on both the success and the
            // failure path.
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Dr_Id is the card id taken from the hospital profile and sent as a string. When the
            // card carried no id, it stays 0.
            mServiceApi.AddFavourite(mPrefsManger.getLang(), mPrefsManger.getUserID(), String.valueOf(Dr_Id)).enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, final Response<AddFavourite> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // Clears any tint on the icon before showing the filled image.
                            mLikeIv.setColorFilter(null);
                            mLikeIv.setImageResource(R.drawable.like);

                            // The flag changes only on a successful reply. After a failure or an
                            // exception the flag keeps its old value, so the next click tries the
                            // same action again.
                            Fav = 1;

                            Toast.makeText(HospitalProfileActivity.this, getResources().
                                    getString(R.string.add_Favourite_success), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Log.e("AddFavourite Ex / ", "" + e.getMessage());
                        }
                    } else {
                        Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable error) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("AddFavourite Fail / ", "" + error.getMessage());
                    Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.server_add_failed));
                }
            });
        } else {
            Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    private void removeFavourite() {
        if (Utils.isConnectionOn(HospitalProfileActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Mirrors addFavourite with the same id string. On success the icon and the flag
            // switch to the not-favourite state.
            mServiceApi.RemoveFavourite(mPrefsManger.getLang(), mPrefsManger.getUserID(), String.valueOf(Dr_Id)).enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, final Response<RemoveFavourite> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            mLikeIv.setImageResource(R.drawable.dislike);
                            Fav = 0;

                            Toast.makeText(HospitalProfileActivity.this, getResources().
                                    getString(R.string.remove_Favourite_success), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Log.e("RemoveFavourite Ex / ", "" + e.getMessage());
                        }
                    } else {
                        // Both the non-successful reply and the failure path reuse the
                        // server_add_failed message.
                        Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable error) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ", "" + error.getMessage());
                    Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.server_add_failed));
                }
            });
        } else {
            Utils.makeAToast(HospitalProfileActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

}
