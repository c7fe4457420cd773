/*
 * Builds the home screen: it binds the views in onCreateView, then onViewCreated styles them,
 * wires the search button and starts everything else in a fixed order. Two Timers run while the
 * view exists: one moves an image slider fed from App.mSliderList every 5 seconds, the other
 * cycles the search hint every 2 seconds, and both hand their view work to the UI thread. Two
 * requests report the stored user id and language, and their replies are only logged. A two-tab
 * pager hosts child fragments for specializations and hospitals. A search click packs the keyword
 * and filter fields into an Intent for SearchActivity.
 */
package com.galredor.doctors_world.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.Area;
import com.galredor.doctors_world.model.response.FilterData.City;
import com.galredor.doctors_world.model.response.FilterData.Country;
import com.galredor.doctors_world.model.response.UserInfo.SaveDeviceId;
import com.galredor.doctors_world.model.response.UserInfo.SaveLanguage;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.SearchActivity;
import com.galredor.doctors_world.view.adapter.ViewPagerAdapter;
import com.galredor.doctors_world.view.adapter.viewPager.SlidingImageVPAdapter;
import com.galredor.doctors_world.view.fragment.update.fragments.Home_HospitalsFragment;
import com.galredor.doctors_world.view.fragment.update.fragments.Home_SpecializationsFragment;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends RootFragment {
    private TextView mCategoryTitle, mFilterIv, mSearchPopUp;
    private EditText mSearchView;
    private LinearLayout mSearchLayout, mSearchIvLayout;
    private IndefinitePagerIndicator mVPIndicator;
    private ImageView mSearchIv;
    private String CityName, CountryName;
    private String KeyWord = null, TagId = null;
    private String gender_id = null, LanguageId = null, JobTitleId = null, CategoryId = null, Insurance_Id = null, CityId = null, AreaId = null;

    /**
     * Static, so the slider position and page count are shared by every instance and survive the
     * view being rebuilt. CURRENT is the next page to show, not the page on screen.
     */
    private static int CURRENT = 0, NUM_PAGES = 0;
    private ViewPager mSliderVP;
    private MainActivity mMainActivity;
    private List<Country> mCountriesList;
    private List<City> mCitiesList;
    private List<Area> mAreasList;
    private Timer mTimer;
    /** Advances the slider while this fragment's view exists; cancelled with the view. */
    private Timer mSwipeTimer;
    private String AreaName = " ";
    private int AreaFlag = 1;

    // Tabs ..
    private TabLayout mDoctorTabLayout;
    private ViewPager mDoctorViewPager;
    private Home_SpecializationsFragment mHomeSpecializationsFragment;
    private Home_HospitalsFragment mHomeHospitalsFragment;

    /**
     * Opaque white as an int, applied as a color filter to the search icon in onViewCreated.
     */
    private int white;
    private City selectedCity;
    private Country selectedCountry;
    private Area selectedArea;

    public static HomeFragment newInstance(int page) {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Both timers are created in onViewCreated, so that must have run first. They post to this
        // fragment's views, so they are stopped before the view is torn down.
        mTimer.cancel();
        mSwipeTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Clears any leftover search text, then reapplies the orientation weights from the current
        // configuration.
        mSearchView.getText().clear();
        setupScreenConfig(getResources().getConfiguration());
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and looks up views here; all listeners, fonts and timers are set up in
        // onViewCreated, after the view exists.
        View view = inflater.inflate(R.layout.home_version_2, container, false);
        white = Color.parseColor("#ffffff");
        mCategoryTitle = view.findViewById(R.id.home_fragment_categoryTitle);
        mSearchLayout = view.findViewById(R.id.home_fragment_searchLayout);
        mSearchIv = view.findViewById(R.id.home_fragment_searchIv);
        mSearchIvLayout = view.findViewById(R.id.home_fragment_searchIvLayout);
        mFilterIv = view.findViewById(R.id.home_fragment_filterIv);
        mSearchView = view.findViewById(R.id.home_fragment_searchView);
        mSearchPopUp = view.findViewById(R.id.home_fragment_PopUp);
        mSliderVP = view.findViewById(R.id.home_fragment_viewPager);
        mVPIndicator = view.findViewById(R.id.home_fragment_indicator);
        mDoctorTabLayout = view.findViewById(R.id.Home_tabs);
        mDoctorViewPager = view.findViewById(R.id.Home_viewpager);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set first because setupTabs and setupSlider use it for colors and the adapter context,
        // and the hint timer uses it for resources and runOnUiThread.
        mMainActivity = (MainActivity) getActivity();
        // Country..
        if (MainActivity.mPrefsManger.getCountryCode() != null) {
            // An empty language with the stored region code makes getDisplayName return the
            // country's name in the default locale.
            Locale loc = new Locale("", MainActivity.mPrefsManger.getCountryCode());
            String name = loc.getDisplayName();
            if (name != null) {
                CountryName = name;
            }
        }
        // Log.e throws on a null message, so an unset user id, country code or CountryName would
        // end up in the catch; catching it lets the rest of setup run.
        try {
            Log.e("UserId", MainActivity.mPrefsManger.getUserID());
            Log.e("CountryCode", MainActivity.mPrefsManger.getCountryCode());
            Log.e("CountryName", CountryName);
        } catch (Exception e) {
            Log.e("Home Ex / ", e.getMessage() + "");
        }

        Utils.submitRotation(90, mSearchIv, MainActivity.mPrefsManger);
        mSearchIv.setColorFilter(white);

        mCategoryTitle.setTypeface(App.mRalewayRegular);
        mFilterIv.setTypeface(App.mRalewayRegular);
        mSearchPopUp.setTypeface(App.mRalewayRegular);
        mSearchView.setTypeface(App.mRalewayRegular);

        mSearchIvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field sends a null keyword. Otherwise the text is kept in the KeyWord
                // field and the box is cleared before the search starts.
                if (TextUtils.isEmpty(mSearchView.getText().toString())) {
                    KeyWord = null;
                } else {
                    KeyWord = mSearchView.getText().toString();
                    mSearchView.getText().clear();
                }
                applySearch();
            }
        });

        // Weights are applied here for the first layout and again from onResume and
        // onConfigurationChanged.
        setupScreenConfig(getResources().getConfiguration());

        // Save user id..
        getUserId();
        // Save user language..
        getUserLang();
        // Setup Slider..
        setupSlider();
        // ViewPager..
        setupViewPager();
        // Started last, once all views are bound and mMainActivity is set.
        runSearchHintEvery2Sec();
    }

    private void setupViewPager() {
        // Adapter order fixes tab order: index 0 is specializations, index 1 is hospitals.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        mHomeSpecializationsFragment = new Home_SpecializationsFragment();
        mHomeHospitalsFragment = new Home_HospitalsFragment();
        adapter.addFragment(mHomeSpecializationsFragment, getResources().getString(R.string.Specializations));
        adapter.addFragment(mHomeHospitalsFragment, getResources().getString(R.string.Hospitals));
        mDoctorViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) and getTabAt(1) in
        // setupTabs only exist after this call.
        mDoctorTabLayout.setupWithViewPager(mDoctorViewPager);
        setupTabs();
    }

    private void setupTabs() {
        // The custom_tab layout's root is cast to TextView, so it must be a TextView. It is
        // inflated with no parent because TabLayout attaches it.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setTypeface(App.mRalewayRegular);
        tabOne.setText(getResources().getString(R.string.Specializations));
        // Tab 0 starts cyan as the selected tab and tab 1 grey; the listener below swaps the two
        // colors as the selection moves.
        tabOne.setTextColor(ContextCompat.getColor(mMainActivity, R.color.colorCyan));
        mDoctorTabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setTypeface(App.mRalewayRegular);
        tabTwo.setText(getResources().getString(R.string.Hospitals));
        tabTwo.setTextColor(ContextCompat.getColor(mMainActivity, R.color.colorMediumGrey));
        mDoctorTabLayout.getTabAt(1).setCustomView(tabTwo);

        mDoctorTabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(mMainActivity, R.color.colorCyan));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(mMainActivity, R.color.colorMediumGrey));
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
    }

    public void getUserId() {
        // Sends the stored user id with a fixed 0. Success only logs the id and failure only logs
        // the message; no state changes either way.
        MainActivity.mServiceApi.getUserId(MainActivity.mPrefsManger.getUserID(), 0)
                .enqueue(new Callback<SaveDeviceId>() {
                    @Override
                    public void onResponse(@NotNull Call<SaveDeviceId> call, @NotNull Response<SaveDeviceId> response) {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("Id / ", MainActivity.mPrefsManger.getUserID());
                            } catch (Exception e) {
                                Log.e("Id Ex / ", e.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SaveDeviceId> call, @NotNull Throwable t) {
                        Log.e("SaveDeviceId Fail / ", t.getMessage() + "");
                    }
                });
    }


    public void getUserLang() {
        // Sends the stored user id and language; as with getUserId, the result is only logged.
        MainActivity.mServiceApi.getUserLang(MainActivity.mPrefsManger.getUserID(), MainActivity.mPrefsManger.getLang())
                .enqueue(new Callback<SaveLanguage>() {
                    @Override
                    public void onResponse(@NotNull Call<SaveLanguage> call, @NotNull Response<SaveLanguage> response) {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("Lang / ", MainActivity.mPrefsManger.getLang());
                            } catch (Exception e) {
                                Log.e("Lang Ex / ", e.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SaveLanguage> call, @NotNull Throwable t) {
                        Log.e("SaveLanguage Fail / ", t.getMessage() + "");
                    }
                });
    }


    private void setupSlider() {
        // Exactly one slide hides the dot indicator; any other count, zero included, shows it.
        if (App.mSliderList.size() == 1)
            mVPIndicator.setVisibility(View.GONE);
        else mVPIndicator.setVisibility(View.VISIBLE);
        mSliderVP.setAdapter(new SlidingImageVPAdapter(mMainActivity, App.mSliderList));
        mVPIndicator.attachToViewPager(mSliderVP);
        NUM_PAGES = App.mSliderList.size();


        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps to the first page. With 3 slides the pages shown are 0, 1, 2, then CURRENT
                // reaches 3, resets, and 0 shows again.
                if (CURRENT == NUM_PAGES) {
                    CURRENT = 0;
                }
                mSliderVP.setCurrentItem(CURRENT++, true);
            }
        };
        mSwipeTimer = new Timer();
        // The first advance comes 5 seconds in, then one every 5 seconds, until onDestroyView
        // cancels this Timer with the view it posts to.
        mSwipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the page change is posted to the
                // ViewPager's UI thread.
                mSliderVP.post(Update);
            }
        }, 5000, 5000);
    }


    private void applySearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        if (KeyWord != null)
            intent.putExtra("KeyWord", KeyWord);
        // Null fields are still put as extras, so the receiving Intent holds each key with a null
        // value.
        intent.putExtra("KeyWord", KeyWord);
        intent.putExtra("CityId", CityId);
        intent.putExtra("AreaId", AreaId);
        intent.putExtra("JobTitleId", JobTitleId);
        intent.putExtra("gender_id", gender_id);
        intent.putExtra("LanguageId", LanguageId);
        intent.putExtra("Insurance_id", Insurance_Id);
        intent.putExtra("CatId", CategoryId);
        intent.putExtra("tagsString", TagId);
        startActivity(intent);
    }


    private void runSearchHintEvery2Sec() {
        // Cancels any earlier hint timer so repeated calls do not stack several timers changing
        // the same hint.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        // First run is immediate (delay 0), then every 2000 ms. Fixed-rate scheduling runs late
        // ticks back to back to keep the rate.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Defaults to the doctor hint, which is also the result when the hint is null or
                // matches none of the four strings.
                String nextMsg = mMainActivity.getResources().getString(R.string.Home_SearchDoctor);
                String currentMsg = null;
                if (mSearchView.getHint() != null) {
                    currentMsg = mSearchView.getHint().toString();
                }
                if (currentMsg != null) {
                    // Cycle: doctor, hospital, specialization, disease, then back to doctor, one
                    // step per tick.
                    if (currentMsg.equals(mMainActivity.getResources().getString(R.string.Home_SearchDoctor))) {
                        nextMsg = mMainActivity.getResources().getString(R.string.Home_SearchHospital);
                    } else if (currentMsg.equals(mMainActivity.getResources().getString(R.string.Home_SearchHospital))) {
                        nextMsg = mMainActivity.getResources().getString(R.string.Home_SearchSpecialization);
                    } else if (currentMsg.equals(mMainActivity.getResources().getString(R.string.Home_SearchSpecialization))) {
                        nextMsg = mMainActivity.getResources().getString(R.string.Home_SearchDisease);
                    } else if (currentMsg.equals(mMainActivity.getResources().getString(R.string.Home_SearchDisease))) {
                        nextMsg = mMainActivity.getResources().getString(R.string.Home_SearchDoctor);
                    }
                }
                String finalNextMsg = nextMsg;
                // The hint is read on the timer thread but written only on the UI thread.
                mMainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSearchView.setHint(finalNextMsg);
                    }
                });
            }
        }, 0, 2000);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        setupScreenConfig(config);
    }

    private void setupScreenConfig(Configuration config) {
        // Landscape gives the search box 7 parts and the icon 3. Portrait gives 7.5 and 2.5, so in
        // portrait the box takes 75% of the row. Any other orientation keeps the current weights.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rebuildLayoutBasedOnConfig(7.0f, 3.0f);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rebuildLayoutBasedOnConfig(7.5f, 2.5f);
        }
    }

    private void rebuildLayoutBasedOnConfig(float search, float icon) {
        // A width of 0 lets the weight alone decide the width. These are LinearLayout params, so
        // both views must sit in a LinearLayout row. The two weights add up to 10 in both cases.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, // Width
                LinearLayout.LayoutParams.MATCH_PARENT, // Height
                search
        );
        mSearchView.setLayoutParams(params);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                0, // Width
                LinearLayout.LayoutParams.MATCH_PARENT, // Height
                icon
        );
        mSearchIvLayout.setLayoutParams(param);

    }

    public void removeTabFragments() {
        // Removes each child tab fragment in its own transaction. commitAllowingStateLoss lets
        // this run even after state is saved. Any exception, for example before setupViewPager has
        // set the fields, is printed and ignored.
        try {
            getChildFragmentManager().beginTransaction().remove(mHomeHospitalsFragment).commitAllowingStateLoss();
            getChildFragmentManager().beginTransaction().remove(mHomeSpecializationsFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch as not handled.
        return false;
    }
}
