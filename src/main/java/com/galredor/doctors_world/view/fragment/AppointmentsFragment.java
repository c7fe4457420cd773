/*
 * Shows the signed-in user's upcoming and previous appointments in two vertical lists, or a
 * sign-in prompt when no user is logged in. onViewCreated and onResume both check the login flag.
 * When a user is logged in, getAppointments calls the service with the language and the user
 * token. A successful response fills both list fields, and the two setup methods turn each field
 * into either a list or an empty-state label. The scroll view holding both lists stays hidden
 * until a response has been parsed, and MainActivity's shared spinner is shown while a request is
 * in flight.
 */
package com.galredor.doctors_world.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.GetAppointments.CommingAppoint;
import com.galredor.doctors_world.model.response.GetAppointments.GetAppointments;
import com.galredor.doctors_world.model.response.GetAppointments.PreviousAppoint;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.adapter.PreviousAppointmentRvAdapter;
import com.galredor.doctors_world.view.adapter.UpcomingAppointmentRvAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentsFragment extends RootFragment {
    private MainActivity mMainActivity;
    private NestedScrollView mScrollView;
    private TextView mTitleTv;
    private ImageView mBackIv;

    private TextView mUpcomingAppointmentTv;
    private RecyclerView mUpcomingAppointmentRv;
    private TextView mUpcomingAppointmentEmptyTv;
    /**
     * Filled only from a parsed response; when it is null or empty, the empty label is shown
     * instead of the list.
     */
    private List<CommingAppoint> mUpcomingAppointmentList;


    private TextView mPreviousAppointmentTv;
    private RecyclerView mPreviousAppointmentRv;
    private TextView mPreviousAppointmentEmptyTv;
    private List<PreviousAppoint> mPreviousAppointmentList;

    private LinearLayout mNoLogin_Linear;
    private TextView mNoLogin_Hint;
    private Button mNoLogin_Btn;

    public AppointmentsFragment() {
    }

    /**
     * The returned fragment carries an empty arguments bundle.
     */
    public static AppointmentsFragment newInstance(int page) {
        Bundle arguments = new Bundle();
        AppointmentsFragment appointmentsFragment = new AppointmentsFragment();
        appointmentsFragment.setArguments(arguments);
        return appointmentsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so a user who signs in from the login screen sees the lists
        // on return, and the data is fetched again each time the fragment resumes.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            mNoLogin_Linear.setVisibility(View.GONE);
            getAppointments();
        } else {
            mNoLogin_Linear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments, container, false);
        mScrollView = view.findViewById(R.id.AppointmentsLinear);
        // Kept hidden until a response has been parsed, so neither a list nor an empty label shows
        // before data arrives.
        mScrollView.setVisibility(View.GONE);

        mNoLogin_Linear = view.findViewById(R.id.Appointments_NoLoginLinear);
        mNoLogin_Hint = view.findViewById(R.id.Appointments_NoLogin_hintTv);
        mNoLogin_Hint.setTypeface(App.mRalewayRegular);
        mNoLogin_Btn = view.findViewById(R.id.Appointments_NoLoginBtn);
        mNoLogin_Btn.setTypeface(App.mRalewayRegular);

        mTitleTv = view.findViewById(R.id.Appointments_TitleTv);

        mUpcomingAppointmentEmptyTv = view.findViewById(R.id.Appointments_UpcomingAppointments_EmptyTv);
        mPreviousAppointmentEmptyTv = view.findViewById(R.id.Appointments_PreviousAppointments_EmptyTv);

        mUpcomingAppointmentTv = view.findViewById(R.id.Appointments_UpcomingAppointmentsTv);
        mPreviousAppointmentTv = view.findViewById(R.id.Appointments_PreviousAppointmentsTv);

        mUpcomingAppointmentRv = view.findViewById(R.id.Appointments_UpcomingAppointmentsRv);
        mPreviousAppointmentRv = view.findViewById(R.id.Appointments_PreviousAppointmentsRv);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment must be hosted by MainActivity, because getAppointments uses this activity
        // as the context for the connectivity check and for toasts.
        mMainActivity = (MainActivity) getActivity();

        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            mNoLogin_Linear.setVisibility(View.GONE);

            getAppointments();
        } else {
            mNoLogin_Linear.setVisibility(View.VISIBLE);
        }

        // Opens the login screen; when the user comes back, onResume runs the login check again.
        mNoLogin_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        mTitleTv.setTypeface(App.mRalewayRegular);

        mUpcomingAppointmentTv.setTypeface(App.mRalewayRegular);
        mPreviousAppointmentTv.setTypeface(App.mRalewayRegular);
        mUpcomingAppointmentEmptyTv.setTypeface(App.mRalewayRegular);
        mPreviousAppointmentEmptyTv.setTypeface(App.mRalewayRegular);
    }

    public void getAppointments() {
        // When offline, only a toast is shown: no request is made and the spinner is left as it
        // is.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.GetAppointments(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserToken()).
                    enqueue(new Callback<GetAppointments>() {

                        @Override
                        public void onResponse(Call<GetAppointments> call, Response<GetAppointments> response) {
                            // The spinner is hidden first in both callbacks, so it clears after a
                            // success, an error status or a network failure alike.
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                // A null body or data object throws inside this try and is only
                                // logged, which leaves the earlier lists and views as they were.
                                try {
                                    GetAppointments getAppointments = response.body();

                                    mUpcomingAppointmentList = getAppointments.getData().getCommingAppoints();
                                    mPreviousAppointmentList = getAppointments.getData().getPreviousAppoints();

                                    // Both setup methods make the scroll view visible, so either
                                    // call order shows it.
                                    setPreviousAppointmentItems();
                                    setupUpcomingAppointmentItems();
                                } catch (Exception e) {
                                    Log.e("GetAppointments Ex / ", "" + e.getMessage());
                                }
                            } else {
                                // A non-2xx status gets the same message as a network failure.
                                Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetAppointments> call, Throwable t) {
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("GetAppointments Fail / ", "" + t.getMessage());
                            Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    public void setupUpcomingAppointmentItems() {
        mScrollView.setVisibility(View.VISIBLE);
        // For example, zero upcoming items shows the empty label and hides the list; three items
        // hide the label and bind a new adapter over those three.
        if (mUpcomingAppointmentList == null || mUpcomingAppointmentList.size() == 0) {
            mUpcomingAppointmentEmptyTv.setVisibility(View.VISIBLE);
            mUpcomingAppointmentRv.setVisibility(View.GONE);
        } else {
            mUpcomingAppointmentEmptyTv.setVisibility(View.GONE);
            mUpcomingAppointmentRv.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mUpcomingAppointmentRv.setLayoutManager(mLayoutManager);
            // A new layout manager and adapter are created for each response, replacing any left
            // from an earlier fetch.
            UpcomingAppointmentRvAdapter mAdapter = new UpcomingAppointmentRvAdapter(getActivity(), mUpcomingAppointmentList, this);
            mUpcomingAppointmentRv.setAdapter(mAdapter);
            // setHasFixedSize tells RecyclerView that changes to the items do not change the size
            // of the RecyclerView itself.
            mUpcomingAppointmentRv.setHasFixedSize(true);
            mUpcomingAppointmentRv.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public void setPreviousAppointmentItems() {
        mScrollView.setVisibility(View.VISIBLE);
        // Follows the same rule as the upcoming list: null or empty shows the label, otherwise a
        // new vertical list is bound.
        if (mPreviousAppointmentList == null || mPreviousAppointmentList.size() == 0) {
            mPreviousAppointmentEmptyTv.setVisibility(View.VISIBLE);
            mPreviousAppointmentRv.setVisibility(View.GONE);
        } else {
            mPreviousAppointmentEmptyTv.setVisibility(View.GONE);
            mPreviousAppointmentRv.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mPreviousAppointmentRv.setLayoutManager(mLayoutManager);
            PreviousAppointmentRvAdapter mAdapter = new PreviousAppointmentRvAdapter(getActivity(), mPreviousAppointmentList, this);
            mPreviousAppointmentRv.setAdapter(mAdapter);
            mPreviousAppointmentRv.setHasFixedSize(true);
            mPreviousAppointmentRv.setItemAnimator(new DefaultItemAnimator());
        }
    }


    public void recycleItemClick(int position) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        return false;
    }
}
