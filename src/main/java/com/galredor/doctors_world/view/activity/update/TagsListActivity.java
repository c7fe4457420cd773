/*
 * Shows one doctor's or hospital's list of services or insurances in a vertical list. The
 * launching Intent chooses the list with a type string and names the profile with an entity id.
 * onCreate reads both extras and builds the views. initializeViews then sets the title from the
 * type and starts the doctor or hospital profile request, passing the same type string on. The
 * request callback picks the matching list out of the response and hands it to one of four setup
 * methods, which attach a new layout manager and adapter to the shared RecyclerView. A loading
 * layout covers the screen while a request is running, and every failure or offline case ends in a
 * toast.
 */
package com.galredor.doctors_world.view.activity.update;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorService;
import com.galredor.doctors_world.model.response.doctorProfile.GetDoctorProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.GetHospitalProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;
import com.galredor.doctors_world.model.response.hospitalProfile.Service;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.DoctorInsuranceRvAdapter;
import com.galredor.doctors_world.view.adapter.DoctorServicesRvAdapter;
import com.galredor.doctors_world.view.adapter.HospitalInsuranceRvAdapter;
import com.galredor.doctors_world.view.adapter.HospitalServicesRvAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Type string read from the App.KEY_TYPE_ID extra. Only "HospitalServices",
     * "HospitalInsurances", "DoctorServices" and "DoctorInsurances" set a title and start a
     * request. Any other value leaves the title unchanged and fetches nothing.
     */
    public String value;
    /**
     * Id of the doctor or hospital whose profile is fetched; both API calls get it as their third
     * argument. Bundle.getInt gives 0 when the extra is absent.
     */
    public Integer mId;
    /**
     * Extra key that callers use to pass the entity id read into mId.
     */
    public static String KEY_ENTITY_ID = "ENTITY_ID";

    //  Components
    private ImageView mBackIv;
    private RecyclerView mTagsRv;
    private TextView mTitleTv, mEmptyLinear;

    //  Api
    private BaseApi mServiceApi;

    //    Utils
    private PrefsManger mPrefsManger;
    /**
     * Loading overlay. It is shown when a request starts and hidden at the top of every callback.
     */
    private LinearLayout mSpinKitLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so mPrefsManger is created here and is ready for
        // every later method. The stored language wraps the base context so that resources resolve
        // in that locale.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override takes the base context's configuration, which carries the wrapped locale,
        // and keeps only its own uiMode. Without this copy the override could replace the locale
        // set in attachBaseContext. A null override goes straight to super.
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
        // The layout has to be set before initializeViews can look up the views by id.
        setContentView(R.layout.activity_tags_list);
        //  Api
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        // Precondition: the launching Intent must carry extras, because getExtras() is
        // dereferenced directly.
        value = getIntent().getExtras().getString(App.KEY_TYPE_ID);
        mId = getIntent().getExtras().getInt(KEY_ENTITY_ID);

        // Runs after the extras are read, because the title and the request choice depend on value
        // and mId.
        initializeViews();
    }


    private void initializeViews() {
//        SpinKit
        mSpinKitLayout = (LinearLayout) findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = (ImageView) findViewById(R.id.Tags_BackIv);
        mBackIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.Tags_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);
        // The two insurance types share the same title resource; only the services types get
        // different titles.
        if (value.equals("HospitalServices")) {
            mTitleTv.setText(getResources().getString(R.string.specializations));
        } else if (value.equals("HospitalInsurances")) {
            mTitleTv.setText(getResources().getString(R.string.insurance));
        } else if (value.equals("DoctorServices")) {
            mTitleTv.setText(getResources().getString(R.string.Service));
        } else if (value.equals("DoctorInsurances")) {
            mTitleTv.setText(getResources().getString(R.string.insurance));
        }
//        RecyclerView
        mTagsRv = (RecyclerView) findViewById(R.id.TagsRv);


        // For Arabic, the back arrow runs R.anim.rotation with an infinite repeat count.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotation);
        }
        mTitleTv.setTypeface(App.mRalewayRegular);
        // The type string is passed on so that the callback can choose which list to extract. For
        // example, "DoctorInsurances" goes to getDoctorProfile, then getInsurance(), then
        // setupDoctorInsurance.
        if (value.equals("HospitalServices")) {
            getHospitalProfile("HospitalServices");
        } else if (value.equals("HospitalInsurances")) {
            getHospitalProfile("HospitalInsurances");
        } else if (value.equals("DoctorServices")) {
            getDoctorProfile("DoctorServices");
        } else if (value.equals("DoctorInsurances")) {
            getDoctorProfile("DoctorInsurances");
        }
    }


    //*********************************************** Doctor Profile ***********************************************//
    public void getDoctorProfile(String Type) {
        // When offline, no request is sent and the spinner never appears. Only the
        // connection_offline toast shows, and the list stays empty.
        if (Utils.isConnectionOn(TagsListActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // The arguments are the stored language, the stored user id and the entity id. enqueue
            // runs the call asynchronously, and Retrofit on Android delivers the callbacks on the
            // main thread, so views can be touched there.
            mServiceApi.getDoctorProfile(
                    mPrefsManger.getLang(),
                    mPrefsManger.getUserID(),
                    mId
            ).enqueue(new Callback<GetDoctorProfile>() {
                @Override
                public void onResponse(Call<GetDoctorProfile> call, Response<GetDoctorProfile> response) {
                    // The spinner is hidden before any branch, so it closes on every outcome of
                    // the response.
                    mSpinKitLayout.setVisibility(View.GONE);
                    // Non-2xx responses get the server-failure toast. A null body or profile
                    // instead throws inside the try, and the list stays empty with the same toast.
                    if (response.isSuccessful()) {
                        try {
                            GetDoctorProfile mDoctorProfile = response.body();
                            // If the type matches neither doctor value, nothing is shown and no
                            // toast appears.
                            if (Type.equals("DoctorServices")) {
                                List<DoctorService> mList = mDoctorProfile.getProfile().getDoctorServices();
                                setupDoctorService(mList);
                            } else if (Type.equals("DoctorInsurances")) {
                                List<Insurance> mList = mDoctorProfile.getProfile().getInsurance();
                                setupDoctorInsurance(mList);
                            }
                        } catch (Exception e) {
                            Log.e("DProfile Ex / ", "" + e.getMessage());
                            Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    } else {
                        Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetDoctorProfile> call, Throwable t) {
                    // Reached on network or conversion errors. The spinner is hidden and the same
                    // server-failure toast is shown as for bad responses.
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DProfile Fail / ", "" + t.getMessage());
                    Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    //*********************************************** Hospital Profile Data ***********************************************//
    public void getHospitalProfile(String Type) {
        // Same flow as getDoctorProfile, but it fetches the hospital profile for the same mId.
        if (Utils.isConnectionOn(TagsListActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.getHospitalProfile(
                    mPrefsManger.getLang(),
                    mPrefsManger.getUserID(),
                    mId
            ).enqueue(new Callback<GetHospitalProfile>() {
                @Override
                public void onResponse(Call<GetHospitalProfile> call, Response<GetHospitalProfile> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    // Non-2xx responses get the failure toast. A null body or profile throws
                    // inside the try and ends in the same toast.
                    if (response.isSuccessful()) {
                        try {
                            GetHospitalProfile mHospitalProfile = response.body();
                            if (Type.equals("HospitalServices")) {
                                List<Service> mList = mHospitalProfile.getProfile().getServices();
                                setupService(mList);
                            } else if (Type.equals("HospitalInsurances")) {
                                // The hospital profile exposes insurances through getInsurances(),
                                // while the doctor profile uses getInsurance(); both return
                                // List<Insurance>.
                                List<Insurance> mList = mHospitalProfile.getProfile().getInsurances();
                                setupInsurance(mList);
                            }
                        } catch (Exception e) {
                            Log.e("DProfile Ex / ", "" + e.getMessage());
                            Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    } else {
                        Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetHospitalProfile> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DProfile Fail / ", "" + t.getMessage());
                    Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(TagsListActivity.this, getResources().getString(R.string.connection_offline));
        }
    }


    //*********************************************** Services List ***********************************************//
    public void setupDoctorService(List<DoctorService> mService) {

        // Each setup method builds a new vertical LinearLayoutManager and adapter, replacing
        // whatever the RecyclerView held. The list from the response goes to the adapter as
        // received.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTagsRv.setLayoutManager(mLayoutManager);
        DoctorServicesRvAdapter mAdapter = new DoctorServicesRvAdapter(TagsListActivity.this, mService);
        mTagsRv.setAdapter(mAdapter);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on item updates.
        mTagsRv.setHasFixedSize(true);
        mTagsRv.setItemAnimator(new DefaultItemAnimator());

    }

    //*********************************************** Insurance List ***********************************************//
    public void setupDoctorInsurance(List<Insurance> mInsurance) {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTagsRv.setLayoutManager(mLayoutManager);
        // Doctor insurances and hospital insurances share the Insurance item type but use
        // different adapters, so each keeps its own row layout.
        DoctorInsuranceRvAdapter mAdapter = new DoctorInsuranceRvAdapter(TagsListActivity.this, mInsurance);
        mTagsRv.setAdapter(mAdapter);
        mTagsRv.setHasFixedSize(true);
        mTagsRv.setItemAnimator(new DefaultItemAnimator());

    }

    //*********************************************** Insurance List ***********************************************//
    public void setupInsurance(List<Insurance> mInsurance) {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTagsRv.setLayoutManager(mLayoutManager);
        HospitalInsuranceRvAdapter mAdapter = new HospitalInsuranceRvAdapter(TagsListActivity.this, mInsurance);
        mTagsRv.setAdapter(mAdapter);
        mTagsRv.setHasFixedSize(true);
        mTagsRv.setItemAnimator(new DefaultItemAnimator());

    }

    //*********************************************** Services List ***********************************************//
    public void setupService(List<Service> mService) {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTagsRv.setLayoutManager(mLayoutManager);
        // Hospital services use HospitalServicesRvAdapter with the hospital Service type, unlike
        // DoctorService in setupDoctorService.
        HospitalServicesRvAdapter mAdapter = new HospitalServicesRvAdapter(TagsListActivity.this, mService);
        mTagsRv.setAdapter(mAdapter);
        mTagsRv.setHasFixedSize(true);
        mTagsRv.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view registered with this listener. Tapping it closes the
        // screen.
        if (view.getId() == R.id.Tags_BackIv) {
            finish();
        }
    }
}
