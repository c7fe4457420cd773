/*
 * Lists doctors similar to the one whose id is in the shared preferences and opens a chosen
 * doctor's profile. getDoctors runs when the view is created and again on every resume, stores the
 * returned list and passes it to setupSimilarItems. The adapter gets this fragment so a tapped row
 * can call recycleItemClick with its position, which pushes a new profile fragment for that
 * doctor.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorSimilar.Data;
import com.galredor.doctors_world.model.response.DoctorSimilar.DoctorSimilar;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.SimilarDoctorsRvAdapter;
import com.galredor.doctors_world.view.fragment.ProfileFragment;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorProfile_SimilarFragment extends RootFragment {

    private RecyclerView mDoctorsRv;
    /**
     * Filled by getDoctors; recycleItemClick indexes into it, so positions must come from the
     * adapter built on this same list.
     */
    private List<Data> mDoctorsList;
    private MainActivity mMainActivity;
    public PrefsManger mPrefsManger;

    /**
     * Builds the fragment with an empty argument bundle; the doctor is read from the preferences
     * when the request is made.
     */
    public static DoctorProfile_SimilarFragment newInstance(int index) {

        Bundle bundle = new Bundle();

        DoctorProfile_SimilarFragment sampleFragment = new DoctorProfile_SimilarFragment();
        sampleFragment.setArguments(bundle);

        return sampleFragment;
    }

    /**
     * Reloads the list on every resume; on first display onViewCreated also requests it.
     */
    @Override
    public void onResume() {
        getDoctors();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_similar_doctors, container, false);

        mDoctorsRv = (RecyclerView) view.findViewById(R.id.Similar_Drs_Rv);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mMainActivity = (MainActivity) getActivity();
        mPrefsManger = new PrefsManger(getActivity());

        getDoctors();
    }

    /**
     * Shows the shared loading layout, requests by language, user id and doctor id, and hides the
     * layout in both callbacks. A null body throws inside the try and is only logged, leaving the
     * previous list in place.
     */
    public void getDoctors() {
        if(Utils.isConnectionOn(mMainActivity)){


            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<DoctorSimilar> doctorSimilarCall = MainActivity.mServiceApi.DoctorSimilar
                    (
                            MainActivity.mPrefsManger.getLang(),
                            MainActivity.mPrefsManger.getUserID(),
                            MainActivity.mPrefsManger.getDrID()
                    );
            doctorSimilarCall.enqueue(new Callback<DoctorSimilar>() {

                @Override
                public void onResponse(Call<DoctorSimilar> call, Response<DoctorSimilar> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            DoctorSimilar data = response.body();

                            mDoctorsList = data.getData() ;
                            setupSimilarItems();

                        } catch (Exception e) {
                            Log.e("DoctorSimilar Ex / ", e.getMessage() + "");
                        }
                    } else {
                        Utils.makeAToast(mMainActivity, "similar error");
                    }


                }

                @Override
                public void onFailure(Call<DoctorSimilar> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DoctorSimilar Fail / ", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, "similar error");
                }
            });
        }else {

            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Attaches a new layout manager and adapter on each call. The adapter receives this fragment
     * so that row taps reach recycleItemClick.
     */
    public void setupSimilarItems() {
        mDoctorsRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        SimilarDoctorsRvAdapter similarDrsAdapter = new SimilarDoctorsRvAdapter(getActivity(), mDoctorsList,DoctorProfile_SimilarFragment.this);
        mDoctorsRv.setAdapter(similarDrsAdapter);
        mDoctorsRv.setHasFixedSize(true);
        mDoctorsRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Opens the tapped doctor: its id goes into the "DrId" argument as text, e.g. id 17 becomes
     * "17", and the new profile fragment is pushed through the inherited fragment navigation.
     */
    public void recycleItemClick(int Position){

        ProfileFragment profileFragment = new ProfileFragment();
        Bundle b = new Bundle();
        Data data = mDoctorsList.get(Position);
        b.putString("DrId", String.valueOf(data.getId()));
        Log.e("Similar_DRId",String.valueOf(data.getId()));
        profileFragment.setArguments(b);
        mFragmentNavigation.pushFragment(profileFragment);

    }

    /**
     * Returns false so the touch event is reported as not handled by this fragment.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

}
