/*
 * Shows the overview tab of a doctor's profile: it loads the overview for the doctor ID kept in
 * preferences and fills labels and four lists with the result. onCreateView binds the views.
 * onViewCreated sets the typeface on the labels, keeps the hosting activity and starts the first
 * load. onResume also calls getOverview, so the request runs again each time the fragment resumes.
 * getOverview's Retrofit callback writes the text fields and stores the education, career,
 * insurance and tag lists, then builds each list's adapter. Tapping an insurance or tag item
 * pushes a result fragment carrying that item's slug.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorOverview.Career;
import com.galredor.doctors_world.model.response.DoctorOverview.DoctorOverview;
import com.galredor.doctors_world.model.response.DoctorOverview.Education;
import com.galredor.doctors_world.model.response.DoctorOverview.Insurance;
import com.galredor.doctors_world.model.response.DoctorOverview.Tags;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.CareerRvAdapter;
import com.galredor.doctors_world.view.adapter.EducationRvAdapter;
import com.galredor.doctors_world.view.adapter.InsuranceRvAdapter;
import com.galredor.doctors_world.view.adapter.TagsRvAdapter;
import com.galredor.doctors_world.view.fragment.InsuranceResultFragment;
import com.galredor.doctors_world.view.fragment.ProfileFragment;
import com.galredor.doctors_world.view.fragment.RootFragment;
import com.galredor.doctors_world.view.fragment.TagsResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.galredor.doctors_world.App.mRalewayRegular;
import static com.galredor.doctors_world.MainActivity.mPrefsManger;
import static com.galredor.doctors_world.MainActivity.mServiceApi;
import static com.galredor.doctors_world.MainActivity.mSpinKitLayout;

/**
 * Each response replaces the lists below. The insurance and tag click handlers read them back by
 * position.
 */
public class DoctorProfile_OverViewFragment extends RootFragment {

    private MainActivity mMainActivity;
    private TextView mAboutMe, mGender, mNationality, mSurg,
            mAboutMeTv, mGenderTv, mNationalityTv, mSurgTv,mLangTv,mLang;



    private RecyclerView mEducationRv, mCareerRv, mInsuranceRv, mTagsRv;
    private TextView mEducationTv, mCareerTv, mInsuranceTv, mTagsTv, mOthers, mBasic;
    /**
     * These hold the current data for the lists. A null list in the response becomes an empty list
     * here, and that list's setup method is then not called.
     */
    private List<Education> mEducationList;
    private List<Career> mCareerList;
    private List<Insurance> mInsuranceList;
    private List<Tags> mTagsList;
    private TextView mOverView_PersonalTv,mOverView_PersonalWebsite;

    private String KeyWord = null;
    private String CatId = null;
    /**
     * Set to the slug of the last tapped tag, then passed to TagsResultFragment under the key
     * "tagString".
     */
    private String tagsString = null;
    private String gender_id = null;
    private String LanguageId = null;
    private String JobTitleId = null;
    private String WorkPlaceId = null;
    /**
     * Set to the slug of the last tapped insurance item, then passed to InsuranceResultFragment
     * under the key "Insurance_id".
     */
    private String Insurance_Id = null;
    private String Min = null;
    private String Max = null;




    /**
     * Fetches the overview again before the superclass resume runs, so the data is refreshed
     * whenever the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
            getOverview();
        super.onResume();
    }

    /**
     * Returns a fragment with an empty argument bundle; the index parameter is not stored.
     * getOverview reads the doctor to show from the preferences manager, not from arguments.
     */
    public static DoctorProfile_OverViewFragment newInstance(int index) {
        Bundle args = new Bundle();
        DoctorProfile_OverViewFragment fragment = new DoctorProfile_OverViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds every view the response callback writes to. These fields must be set before
     * getOverview's callback runs, or setText on them would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_overview, container, false);

        mAboutMeTv = (TextView) v.findViewById(R.id.Overview_AboutMe_Tv);
        mAboutMe = (TextView) v.findViewById(R.id.OverView_AboutMe);
        mGenderTv = (TextView) v.findViewById(R.id.Overview_Gender_Tv);
        mGender = (TextView) v.findViewById(R.id.OverView_Gender);
        mNationalityTv = (TextView) v.findViewById(R.id.Overview_Nationality_Tv);
        mNationality = (TextView) v.findViewById(R.id.OverView_Nationality);
        mSurgTv = (TextView) v.findViewById(R.id.Overview_Surgeries_Tv);
        mSurg = (TextView) v.findViewById(R.id.OverView_Surgeries);
        mOverView_PersonalTv = (TextView) v.findViewById(R.id.OverView_PersonalTv);
        mOverView_PersonalWebsite = (TextView) v.findViewById(R.id.OverView_PersonalWebsite);

        mLangTv = (TextView) v.findViewById(R.id.Overview_LanguageSpoken_Tv);
        mLang = (TextView) v.findViewById(R.id.OverView_LanguageSpoken);
        mCareerTv = (TextView) v.findViewById(R.id.Overview_Career_Tv);
        mEducationTv = (TextView) v.findViewById(R.id.Overview_Education_Tv);
        mInsuranceTv = (TextView) v.findViewById(R.id.Overview_Insurance_Tv);
        mTagsTv = (TextView) v.findViewById(R.id.Overview_Tags_Tv);

        mCareerRv = (RecyclerView) v.findViewById(R.id.Overview_Career_Rv);
        // Nested scrolling is disabled on each of the lists below
        mCareerRv.setNestedScrollingEnabled(false);
        mEducationRv = (RecyclerView) v.findViewById(R.id.Overview_Education_Rv);
        mEducationRv.setNestedScrollingEnabled(false);
        mInsuranceRv = (RecyclerView) v.findViewById(R.id.Overview_Insurance_Rv);
        mInsuranceRv.setNestedScrollingEnabled(false);
        mTagsRv = (RecyclerView) v.findViewById(R.id.Overview_Tags_Rv);
        mTagsRv.setNestedScrollingEnabled(false);
        mOthers = (TextView) v.findViewById(R.id.Overview_Others_Tv);
        mBasic = (TextView) v.findViewById(R.id.Overview_Basic_Tv);
        return v;
    }

    /**
     * mMainActivity is assigned here, and getOverview uses it for the connection check and its
     * toasts. That is why the first getOverview call comes at the end of this method, after the
     * typefaces are set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mMainActivity = (MainActivity) getActivity();

        mOverView_PersonalTv.setTypeface(mRalewayRegular);
        mOverView_PersonalWebsite.setTypeface(mRalewayRegular);

        mOthers.setTypeface(mRalewayRegular);
        mBasic.setTypeface(mRalewayRegular);
        mCareerTv.setTypeface(mRalewayRegular);
        mEducationTv.setTypeface(mRalewayRegular);
        mInsuranceTv.setTypeface(mRalewayRegular);
        mTagsTv.setTypeface(mRalewayRegular);
        mAboutMeTv.setTypeface(mRalewayRegular);
        mAboutMe.setTypeface(mRalewayRegular);
        mGenderTv.setTypeface(mRalewayRegular);
        mGender.setTypeface(mRalewayRegular);
        mNationalityTv.setTypeface(mRalewayRegular);
        mNationality.setTypeface(mRalewayRegular);
        mSurgTv.setTypeface(mRalewayRegular);
        mSurg.setTypeface(mRalewayRegular);

        mLangTv.setTypeface(mRalewayRegular);
        mLang.setTypeface(mRalewayRegular);



        getOverview();

    }


    /**
     * Runs only when Utils reports a connection. It shows the shared spinner, then queues the
     * DoctorOverview call with the language, user ID and doctor ID taken from preferences.
     * Retrofit on Android delivers onResponse and onFailure on the main thread, so the callbacks
     * can touch views directly.
     */
    public void getOverview() {
        if (Utils.isConnectionOn(mMainActivity)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.DoctorOverview(mPrefsManger.getLang(), mPrefsManger.getUserID(), mPrefsManger.getDrID()).enqueue(new Callback<DoctorOverview>() {
                @Override
                public void onResponse(Call<DoctorOverview> call, Response<DoctorOverview> response) {
                    // On a successful response, each field is filled inside its own try block. If
                    // one part of the body is missing, such as a null doctor object, that part
                    // only logs the exception and the remaining sections still run.
                    if (response.isSuccessful()) {
                        try {
                            // The body can be null. Each inner block then fails on getData and
                            // logs, and control still reaches the line that hides the spinner.
                            DoctorOverview body = response.body();

                            try {
                                // About-me text arrives as HTML, so Jsoup parses it and text()
                                // keeps only the visible text. For example, "<p>Hello
                                // <b>there</b></p>" becomes "Hello there".
                                Document doc = Jsoup.parse(body.getData().getDoctor().getAboutMe());
                                String mAbout = doc.text();
                                mAboutMe.setText(mAbout);
                            } catch (Exception e) {
                                Log.e("mAboutMe", "" + e.getMessage());

                            }

                            try {
                                mGender.setText(body.getData().getDoctor().getGender());
                            } catch (Exception e) {
                                Log.e("mGender", "" + e.getMessage());

                            }

                            try {
                                mNationality.setText(body.getData().getDoctor().getNationality());
                            } catch (Exception e) {
                                Log.e("mNationality", "" + e.getMessage());

                            }

                            try {
                                mLang.setText(body.getData().getDoctor().getLanguageSpoken());
                            } catch (Exception e) {
                                Log.e("mLang", "" + e.getMessage());

                            }

                            try {
                                // Appends the Surgery string resource after the count with one
                                // space between them. For example, cases treated 12 gives "12 "
                                // followed by that resource text.
                                mSurg.setText(body.getData().getDoctor().getCasesTreated() + " " + getResources().getString(R.string.Surgery));
                            } catch (Exception e) {
                                Log.e("mSurg", "" + e.getMessage());

                            }

                            try {
                                // The website shown is not taken from this response but from
                                // ProfileFragment's static mWebsite, read at the moment the
                                // response arrives.
                                mOverView_PersonalWebsite.setText(ProfileFragment.mWebsite);
                            } catch (Exception e) {
                                Log.e("OverViewPersonalWebsite", "" + e.getMessage());

                            }

                            try {
                                // Education and careers come from the data object itself.
                                if (body.getData().getEducation() != null) {
                                    mEducationList = body.getData().getEducation();
                                    setupEducationItems();
                                } else {
                                    mEducationList = new ArrayList<Education>();
                                }
                            } catch (Exception e) {
                                Log.e("mEducationList", "" + e.getMessage());

                            }

                            try {
                                if (body.getData().getCareers() != null) {
                                    mCareerList = body.getData().getCareers();
                                    setupCareerItems();
                                } else {
                                    mCareerList = new ArrayList<Career>();
                                }
                            } catch (Exception e) {
                                Log.e("mCareerList", "" + e.getMessage());

                            }

                            try {
                                // Insurance and tags come from the doctor object inside data,
                                // unlike education and careers.
                                if (body.getData().getDoctor().getInsurance() != null) {
                                    mInsuranceList = body.getData().getDoctor().getInsurance();
                                    setupInsuranceItems();
                                } else {
                                    mInsuranceList = new ArrayList<Insurance>();
                                }
                            } catch (Exception e) {
                                Log.e("mInsuranceList", "" + e.getMessage());

                            }

                            try {
                                if (body.getData().getDoctor().getTags() != null) {
                                    mTagsList = body.getData().getDoctor().getTags();
                                    setupTagsItems();
                                } else {
                                    mTagsList = new ArrayList<Tags>();
                                }
                            } catch (Exception e) {
                                Log.e("mTagsList", "" + e.getMessage());

                            }
                            // The spinner is hidden only after every section has been handled.
                            mSpinKitLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("DoctorOverview Ex / ", "" + e.getMessage());

                        }
                    } else {
                        mSpinKitLayout.setVisibility(View.GONE);
                        Utils.makeAToast(mMainActivity, "overview error");
                    }
                }

                @Override
                public void onFailure(Call<DoctorOverview> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DoctorOverview Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, "overview error");
                }
            });
        } else {
            // No connection: the spinner was never shown, so only a toast is needed.
            Utils.makeAToast(mMainActivity, "overview error");
        }
    }

    /**
     * Lays the insurance list out horizontally. The adapter receives the same mInsuranceList
     * instance the click handler indexes, so a tapped position maps to the item drawn there. The
     * adapter also receives this fragment.
     */
    private void setupInsuranceItems() {
        mInsuranceRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        InsuranceRvAdapter mAdapter = new InsuranceRvAdapter(getActivity(), mInsuranceList,DoctorProfile_OverViewFragment.this);
        mInsuranceRv.setAdapter(mAdapter);
        mInsuranceRv.setHasFixedSize(true);
        mInsuranceRv.setItemAnimator(new DefaultItemAnimator());

        mInsuranceRv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // The position comes from RecyclerItemClickListener and indexes the current
                // mInsuranceList.
                Insurance mInsurance = mInsuranceList.get(position);
                Insurance_Id = mInsurance.getSlug();

                InsuranceResultFragment resultFragment = new InsuranceResultFragment();
                Bundle bundle = new Bundle();
                // A null slug leaves the bundle without "Insurance_id", so the result fragment
                // receives an empty bundle.
                if (Insurance_Id != null) {
                    bundle.putString("Insurance_id", Insurance_Id);
                }
                resultFragment.setArguments(bundle);
                // Navigates through the mFragmentNavigation field inherited from RootFragment.
                mFragmentNavigation.pushFragment(resultFragment);


            }
        }));
    }

    /**
     * Same pattern as the insurance list: a horizontal layout, an adapter that gets this fragment,
     * and a tap that opens TagsResultFragment with the tag's slug.
     */
    private void setupTagsItems() {
        mTagsRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        TagsRvAdapter mAdapter = new TagsRvAdapter(getActivity(), mTagsList,DoctorProfile_OverViewFragment.this);
        mTagsRv.setAdapter(mAdapter);
        mTagsRv.setHasFixedSize(true);
        mTagsRv.setItemAnimator(new DefaultItemAnimator());

        mTagsRv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                Tags tag = mTagsList.get(position);
                tagsString = tag.getSlug();

                TagsResultFragment resultFragment = new TagsResultFragment();
                Bundle bundle = new Bundle();
                // Without a slug, "tagString" is left out of the bundle.
                if (tagsString != null) {
                    bundle.putString("tagString", tagsString);
                }
                resultFragment.setArguments(bundle);
                mFragmentNavigation.pushFragment(resultFragment);

            }
        }));
    }

    /**
     * Career entries are shown vertically with no click handling.
     */
    private void setupCareerItems() {
        mCareerRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        CareerRvAdapter mAdapter = new CareerRvAdapter(getActivity(), mCareerList);
        mCareerRv.setAdapter(mAdapter);
        mCareerRv.setHasFixedSize(true);
        mCareerRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Education entries are shown vertically with no click handling. The layout is the same as the
     * career list.
     */
    private void setupEducationItems() {
        mEducationRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        EducationRvAdapter mAdapter = new EducationRvAdapter(getActivity(), mEducationList);
        mEducationRv.setAdapter(mAdapter);
        mEducationRv.setHasFixedSize(true);
        mEducationRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Returns false, which reports touch events as not handled by this fragment.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
