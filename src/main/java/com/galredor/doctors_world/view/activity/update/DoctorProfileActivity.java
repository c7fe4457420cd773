/*
 * Shows one doctor's profile screen, in the saved language, and lets a logged-in user mark the
 * doctor as a favourite. onCreate reads the "DoctorId" extra, wires the header views and starts a
 * Retrofit request for the profile. When that request succeeds, the callback stores the profile in
 * mDoctorProfile, builds the joined services text, fills the header and only then creates the
 * three tabs. The card data also sets Dr_Id and Fav. The like icon uses these two fields to choose
 * between the add and remove requests, and each successful request flips Fav so the next tap does
 * the opposite.
 */
package com.galredor.doctors_world.view.activity.update;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.AddFavourite.AddFavourite;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.model.response.doctorProfile.CardInfo;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorProfile;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorService;
import com.galredor.doctors_world.model.response.doctorProfile.GetDoctorProfile;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.services.WaitingDialog;
import com.galredor.doctors_world.view.adapter.ViewPagerAdapter;
import com.galredor.doctors_world.view.fragment.update.doctorProfile.DoctorAppointmentsFragment;
import com.galredor.doctors_world.view.fragment.update.doctorProfile.DoctorProfileFragment;
import com.galredor.doctors_world.view.fragment.update.doctorProfile.DoctorReviewsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorProfileActivity extends AppCompatActivity implements View.OnClickListener {
    public BaseApi mServiceApi;
    public PrefsManger mPrefsManger;
    /**
     * Stays null until the profile request succeeds, because the callback is its only writer; the
     * website button checks it before reading it.
     */
    public DoctorProfile mDoctorProfile;
    public WaitingDialog mWaitingDialog;
    /**
     * Stays null if the intent has no "DoctorId" extra, and is then passed unchanged into the
     * profile request.
     */
    public Integer mDoctorId;
    private LinearLayout mSpinKitLayout;
    private ImageView mBackIv, mProfilePic, mLikeIv;
    private TextView mTitleTv, mNameTv, mSpecialityTv, mRateTv, mDrTitleTv, mAddressTv, mClinicNameTv, mClinicAddressTv;
    private Button mBtn;
    private RatingBar mRatingBar;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private AppBarLayout mAppBar;
    /**
     * The doctor's service titles joined by buildServicesString; it must be set before fillData,
     * because the specialty line appends it.
     */
    private String services;
    /**
     * This screen's doctor and favourite flag, taken from its card; until the card arrives Fav is
     * -1, so a tap on the like icon does nothing.
     */
    private int Dr_Id, Fav = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so mPrefsManger is created here; the saved
        // language wraps the context, and onCreate relies on the field being non-null.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the incoming uiMode and takes every other setting from the locale-wrapped
        // base context. Without this, the override would replace the wrapped locale but night mode
        // would be lost.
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
        setContentView(R.layout.activity_doctor_profile);

        //////////////// CHECK IF HAS DATA //////////
        if (getIntent().hasExtra("DoctorId")) {
            mDoctorId = getIntent().getExtras().getInt("DoctorId");
        }

        mWaitingDialog = new WaitingDialog(this);
        // Builds the service interface from BaseApiHandler's Retrofit setup; all three requests on
        // this screen go through this one instance.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        // The spinner overlay stays hidden here; only the add and remove favourite requests show
        // it, and they hide it again in both callbacks.
        mSpinKitLayout.setVisibility(View.GONE);

        mAppBar = (AppBarLayout) findViewById(R.id.Dr_appBar);
        mTitleTv = (TextView) findViewById(R.id.Dr_activity_profile_title);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mNameTv = (TextView) findViewById(R.id.Dr_activity_nameTv);
        mNameTv.setTypeface(App.mRalewayRegular);

        mSpecialityTv = (TextView) findViewById(R.id.Dr_activity_specialityTv);
        mSpecialityTv.setTypeface(App.mRalewayRegular);

        mBtn = (Button) findViewById(R.id.Dr_activity_WebsiteBtn);
        mBtn.setTypeface(App.mRalewayRegular);
        mBtn.setOnClickListener(this);

        mRateTv = (TextView) findViewById(R.id.Dr_activity_rateMsgTv);
        mRateTv.setTypeface(App.mRalewayRegular);

        mDrTitleTv = (TextView) findViewById(R.id.Dr_activity_TitleTv);
        mDrTitleTv.setTypeface(App.mRalewayRegular);

        mAddressTv = (TextView) findViewById(R.id.Dr_activity_addressTv);
        mAddressTv.setTypeface(App.mRalewayRegular);

        mBackIv = (ImageView) findViewById(R.id.Dr_activity_backIv);
        mBackIv.setOnClickListener(this);
        // Turns the back arrow by 180 degrees when the saved language is Arabic.
        Utils.submitRotation(180, mBackIv, mPrefsManger);

        mProfilePic = (ImageView) findViewById(R.id.Dr_activity_profile_pic);
        mLikeIv = (ImageView) findViewById(R.id.Dr_activity_like);
        // Only logged-in users get the like listener; for everyone else the icon shows the
        // favourite state but ignores taps.
        if (mPrefsManger.isUserLoggedIn()) {
            mLikeIv.setOnClickListener(this);
        } else {
            mLikeIv.setClickable(false);
        }
        mClinicNameTv = (TextView) findViewById(R.id.Dr_activity_clinicNameTv);
        mClinicNameTv.setTypeface(App.mRalewayRegular);

        mClinicAddressTv = (TextView) findViewById(R.id.Dr_activity_clinicAddressTv);
        mClinicAddressTv.setTypeface(App.mRalewayRegular);

        mRatingBar = (RatingBar) findViewById(R.id.Dr_activity_rateBar);

        // Only starts the request; the views stay empty and no tabs exist until the response
        // callback runs fillData.
        getDoctorProfile();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id, so one listener serves the website button, the back
        // arrow and the like icon.
        int id = view.getId();
        if (id == R.id.Dr_activity_WebsiteBtn) {
            // Reads the profile loaded by the network call; a tap before that response arrives
            // does nothing.
            if (mDoctorProfile == null) {
                return;
            }
            // A null or empty website opens the dialog_website dialog instead of a browser.
            if (mDoctorProfile.getCardInfo().getContactWebsite() == null || mDoctorProfile.getCardInfo().getContactWebsite().isEmpty()) {
                showWebsiteDialog();
            } else {
                openLinkEx(mDoctorProfile.getCardInfo().getContactWebsite());
            }
        } else if (id == R.id.Dr_activity_backIv) {
            finish();
        } else if (id == R.id.Dr_activity_like) {
            // Fav picks the request: 1 removes, 0 adds, and any other value, including the initial
            // -1, does nothing.
            if (Fav == 1) {
                removeFavourite();
            } else if (Fav == 0) {
                addFavourite();
            }
        }
    }

    /**
     * Inflates dialog_website, sets the font on its title and shows it. No buttons or listeners
     * are added here, so the layout itself decides what the dialog offers.
     */
    private void showWebsiteDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_website, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        TextView txt = (TextView) dialogView.findViewById(R.id.WebsiteDialog_title);
        txt.setTypeface(App.mRalewayRegular);

        dialog.show();

    }

    /**
     * Sends an ACTION_VIEW intent for the URL. If startActivity throws, for example
     * ActivityNotFoundException when no app can open the URI, the error is logged and the tap has
     * no visible effect.
     */
    private void openLinkEx(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception ex) {
            Log.e("LINK EX", "" + ex.getMessage());
        }
    }

    /**
     * When offline, shows a toast and sends no request; nothing retries it later. When online,
     * shows the waiting dialog, and both callbacks dismiss it before doing anything else.
     */
    public void getDoctorProfile() {
        if (Utils.isConnectionOn(DoctorProfileActivity.this)) {
            mWaitingDialog.show();
            // Sends the saved language, the saved user id and the doctor id from the intent.
            Call<GetDoctorProfile> call = mServiceApi.getDoctorProfile(mPrefsManger.getLang(), mPrefsManger.getUserID(), mDoctorId);
            call.enqueue(new Callback<GetDoctorProfile>() {
                @Override
                public void onResponse(Call<GetDoctorProfile> call, Response<GetDoctorProfile> response) {
                    mWaitingDialog.dismiss();
                    // Any exception in this block, such as a null body or profile or an error
                    // thrown by fillData, is only logged. The screen then keeps its empty views
                    // and gets no tabs.
                    if (response.isSuccessful()) {
                        try {
                            GetDoctorProfile getDoctorProfile = response.body();

                            mDoctorProfile = getDoctorProfile.getProfile();
                            // Built before fillData, because the specialty line reads the services
                            // field.
                            services = buildServicesString(getDoctorProfile.getProfile().getDoctorServices());
                            fillData();

                        } catch (Exception ex) {
                            Log.e("DProfile Ex / ", "" + ex.getMessage());
                        }
                    } else {
                        Utils.makeAToast(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetDoctorProfile> call, Throwable t) {
                    mWaitingDialog.dismiss();
                    Log.e("DProfile Fail / ", "" + t.getMessage());
                    Utils.makeAToast(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.server_data_failed));
                }
            });

        } else {
            Utils.makeAToast(this, getResources().getString(R.string.connection_offline));
        }
    }

    private void fillData() {
        CardInfo cardInfo = mDoctorProfile.getCardInfo();
        if (cardInfo.getId() != null) {
            // Dr_Id goes, as a string, into both favourite requests; if the card has no id, it
            // keeps its default of 0.
            Dr_Id = cardInfo.getId();
        }

        // Header
        if (cardInfo != null) {
            if (cardInfo.getName() != null) {
                // Prefixes the localized Dr string, e.g. the name "Sara Ali" becomes "<Dr> Sara
                // Ali".
                mNameTv.setText(DoctorProfileActivity.this.getResources().getString(R.string.Dr) + " " + cardInfo.getName());
            }

            if (cardInfo.getImage() != null && !cardInfo.getImage().isEmpty()) {
                // With no image URL the view keeps whatever the layout gave it; place_holder_img
                // is passed to Utils.loadImage only when a URL exists.
                Utils.loadImage(cardInfo.getImage(), mProfilePic, R.drawable.place_holder_img);
            }

            if (cardInfo.getCategoryName() != null) {
                // Joins job title, category, the special_in string and the services with single
                // spaces, e.g. "Consultant", "Dentistry" and "Implants , Braces" give "Consultant
                // Dentistry <special_in> Implants , Braces".
                mSpecialityTv.setText(cardInfo.getJobTitle() + " " + cardInfo.getCategoryName() + " " +
                        DoctorProfileActivity.this.getResources().getString(R.string.special_in) + " " + services);
            }

            if (cardInfo.getJobTitle() != null) {
                mDrTitleTv.setText(cardInfo.getNickname());
            }

            if (cardInfo.getAddress() != null) {
                mAddressTv.setText(cardInfo.getAddress());
            }

            if (cardInfo.getTotalRate() != null) {
                mRatingBar.setRating(cardInfo.getTotalRate());
            }

            if (cardInfo.getVisitors() != null) {
                // With 25 visitors this gives "<rateMsg1> 25 <visitors>".
                mRateTv.setText(DoctorProfileActivity.this.getResources().getString(R.string.rateMsg1)
                        .concat(" ").concat(String.valueOf(cardInfo.getVisitors()))
                        .concat(" ").concat(DoctorProfileActivity.this.getResources().getString(R.string.visitors))
                );
            }

            // Fav changes only when the server sends a flag; otherwise it stays -1 and the like
            // icon does nothing.
            if (cardInfo.getFavourite() != null) {
                Fav = cardInfo.getFavourite();
                // Any flag other than 1 shows the dislike icon, but Fav keeps the raw value, so a
                // flag other than 0 or 1 leaves taps on the icon doing nothing.
                if (cardInfo.getFavourite() == 1)
                    mLikeIv.setImageResource(R.drawable.like);
                else
                    mLikeIv.setImageResource(R.drawable.dislike);
            }

            // Clinic Data
            if (cardInfo.getWorkPlaceName() != null) {
                mClinicNameTv.setText(cardInfo.getWorkPlaceName());
            }
            if (cardInfo.getAddress() != null) {
                // The same card address fills both the header and the clinic section.
                mClinicAddressTv.setText(cardInfo.getAddress());
            }
        }

        // The tabs are created only here, so they appear after the first successful load and after
        // mDoctorProfile is set.
        setupViewPager();

    }

    /**
     * Joins the titles with " , ", e.g. ["A", "B", "C"] gives "A , B , C"; an empty list gives "".
     * A null list throws, which the caller's try block catches.
     */
    private String buildServicesString(List<DoctorService> doctorServices) {
        String myString = "";
        for (int i = 0; i < doctorServices.size(); i++) {
            if (i == 0)
                myString = doctorServices.get(i).getTitle();
            else
                myString = myString.concat(" , ").concat(doctorServices.get(i).getTitle());
        }
        return myString;
    }

    /**
     * Adds the fragments in the order profile, reviews, appointments; setupTabs refers to them by
     * the positions 0, 1 and 2, so the two methods must keep this order.
     */
    private void setupViewPager() {
        mTabLayout = (TabLayout) findViewById(R.id.Dr_activity_tab);
        mViewPager = (ViewPager) findViewById(R.id.Dr_activity_viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        DoctorProfileFragment doctorProfileFragment = new DoctorProfileFragment();
        DoctorReviewsFragment doctorReviewsFragment = new DoctorReviewsFragment();
        DoctorAppointmentsFragment doctorAppointmentsFragment = new DoctorAppointmentsFragment();

        adapter.addFragment(doctorProfileFragment, this.getResources().getString(R.string.profile));
        adapter.addFragment(doctorReviewsFragment, this.getResources().getString(R.string.reviews));
        adapter.addFragment(doctorAppointmentsFragment, this.getResources().getString(R.string.Appointments));
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);
        setupTabs();
    }

    /**
     * Must run after setupWithViewPager, which creates the tabs that getTabAt reads. Each tab gets
     * a custom TextView. The first starts cyan as the selected tab, and the listener below keeps
     * the selected tab cyan and the others medium grey.
     */
    private void setupTabs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView tabOne = (TextView) inflater.inflate(R.layout.custom_tab, null);
        tabOne.setTypeface(App.mRalewayRegular);
        tabOne.setText(this.getResources().getString(R.string.profile));
        tabOne.setTypeface(App.mRalewayRegular);
        tabOne.setTextColor(ContextCompat.getColor(this, R.color.colorCyan));

        mTabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) inflater.inflate(R.layout.custom_tab, null);
        tabTwo.setTypeface(App.mRalewayRegular);
        tabTwo.setText(this.getResources().getString(R.string.reviews));
        tabTwo.setTypeface(App.mRalewayRegular);
        mTabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) inflater.inflate(R.layout.custom_tab, null);
        tabThree.setTypeface(App.mRalewayRegular);
        tabThree.setText(this.getResources().getString(R.string.appointment));
        tabThree.setTypeface(App.mRalewayRegular);
        mTabLayout.getTabAt(2).setCustomView(tabThree);

        // Set Listener on tabs
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTxt = (TextView) tab.getCustomView();
                tabTxt.setTextColor(ContextCompat.getColor(DoctorProfileActivity.this, R.color.colorCyan));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTxt = (TextView) tab.getCustomView();
                tabTxt.setTextColor(ContextCompat.getColor(DoctorProfileActivity.this, R.color.colorMediumGrey));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addFavourite() {
        if (Utils.isConnectionOn(DoctorProfileActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Sends Dr_Id as a string; the icon, Fav and the toast change only after a successful
            // response, so a failure leaves the old state as it was.
            Call<AddFavourite> call = mServiceApi.AddFavourite(mPrefsManger.getLang(), mPrefsManger.getUserID(), String.valueOf(Dr_Id));

            call.enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // Removes any color filter on the icon before showing the filled like
                            // drawable.
                            mLikeIv.setColorFilter(null);
                            mLikeIv.setImageResource(R.drawable.like);
                            Fav = 1;
                            Toast.makeText(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.add_Favourite_success), Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            Log.e("AddFavourite Ex / ", "" + ex.getMessage());
                        }
                    } else {
                        Utils.makeAToast(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("AddFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.server_add_failed));
                }
            });

        } else {
            Utils.makeAToast(this, getResources().getString(R.string.connection_offline));
        }
    }

    private void removeFavourite() {
        if (Utils.isConnectionOn(DoctorProfileActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Mirrors addFavourite: a success sets the dislike icon and Fav = 0, so the next tap
            // adds the doctor again.
            Call<RemoveFavourite> call = mServiceApi.RemoveFavourite(mPrefsManger.getLang(), mPrefsManger.getUserID(), String.valueOf(Dr_Id));
            call.enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            mLikeIv.setImageResource(R.drawable.dislike);
                            Fav = 0;
                            Toast.makeText(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.remove_Favourite_success), Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            Log.e("RemoveFavourite Ex / ", "" + ex.getMessage());
                        }
                    } else {
                        Utils.makeAToast(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(DoctorProfileActivity.this, DoctorProfileActivity.this.getResources().getString(R.string.server_add_failed));
                }
            });

        } else {
            Utils.makeAToast(this, getResources().getString(R.string.connection_offline));
        }
    }

}
