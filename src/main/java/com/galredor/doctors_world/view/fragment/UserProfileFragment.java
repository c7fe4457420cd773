/*
 * Shows the signed-in user's personal data, or a sign-in prompt when no one is signed in.
 * onCreateView binds the views and hides the profile panel; onViewCreated and onResume both check
 * the login state and, if signed in, call getData. getData sends the language and the stored token
 * to the server and fills five value fields, each guarded on its own, before revealing the panel.
 * The sign-in button opens LoginActivity and the personal-info row opens EditPersonalActivity; on
 * return, onResume repeats the check and reloads. The static MainActivity.mSpinKitLayout is raised
 * and lowered around the request.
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

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.ProfileUserData.ProfileUserData;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.activity.Profile.EditPersonalActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileFragment extends RootFragment {

    /**
     * Set in onViewCreated; getData uses it for the connectivity check and the callback toasts, so
     * it must be set before the first getData call.
     */
    private MainActivity mMainActivity;

    // UI references.
    private TextView mTitleTv, mUserNameTv, mGenderTv, mBirthdayTv,
            mHeightTv , mBloodGroupTv , mSugerLevelTv ,
            mWeightTv ,mHeartRateTv , mBloodPressureTv, mPhoneTv,
            mEmailTv,mMedicalInfoTv , mPersonalInfoTv , mUserNameInputTv , mGenderInputTv
            ,mBirthdayInputTv , mHeightInputTv ,mBloodGroupInputTv , mSugerLevelInputTv ,
            mWeightInputTv , mBloodPressureInputTv , mPhoneInputTv , mHeartRateInputTv,
            mEmailInputTv;
    /**
     * The profile panel and the sign-in prompt; both are toggled by the login checks, and the
     * profile panel is also shown by a successful getData reply.
     */
    private LinearLayout mUserProfileLinear , mNoLogin_Linear;
    private Button mNoLogin_Btn;
    private TextView mNoLogin_Hint;
    private ImageView mMoreIv;
    private LinearLayout mPersonalInfoLinear , mMedicalInfoLinear;

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onViewCreated check so the view updates after returning from LoginActivity
        // or EditPersonalActivity; on the first show both run, so the profile is requested twice.
        // Signed out meanwhile, the profile panel is hidden again.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            mNoLogin_Linear.setVisibility(View.GONE);
            getData();
        } else {
            mNoLogin_Linear.setVisibility(View.VISIBLE);
            mUserProfileLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static UserProfileFragment newInstance(int index) {
        Bundle args = new Bundle();
        UserProfileFragment f = new UserProfileFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);

        mUserProfileLinear = (LinearLayout) view.findViewById(R.id.UserProfileLinear);
        // Hidden from the start; only a successful getData reply makes it visible.
        mUserProfileLinear.setVisibility(View.GONE);
        mNoLogin_Linear = (LinearLayout) view.findViewById(R.id.UserProfile_NoLoginLinear);

        mNoLogin_Hint = (TextView) view.findViewById(R.id.UserProfile_NoLogin_hintTv);
        mNoLogin_Hint.setTypeface(App.mRalewayRegular);
        mNoLogin_Btn = (Button) view.findViewById(R.id.UserProfile_NoLoginBtn);
        mNoLogin_Btn.setTypeface(App.mRalewayRegular);

        mTitleTv = (TextView) view.findViewById(R.id.UserProfile_Title);
        mMedicalInfoTv = (TextView) view.findViewById(R.id.UserProfile_MedicalInfoTv);
        mPersonalInfoTv = (TextView) view.findViewById(R.id.UserProfile_PersonalInfoTv);

        // Views are bound in pairs. In getData only the ...InputTv member of a pair is given text,
        // and only for name, gender, birthday, email and mobile.
        mUserNameTv = (TextView) view.findViewById(R.id.UserProfile_NameInfoTv);
        mUserNameInputTv = (TextView) view.findViewById(R.id.UserProfile_NameInfoInputTv);

        mGenderTv = (TextView) view.findViewById(R.id.UserProfile_GenderTv);
        mGenderInputTv = (TextView) view.findViewById(R.id.UserProfile_GenderInputTv);

        mBirthdayTv = (TextView) view.findViewById(R.id.UserProfile_BirthdayTv);
        mBirthdayInputTv = (TextView) view.findViewById(R.id.UserProfile_BirthdayInputTv);

        mHeightTv = (TextView) view.findViewById(R.id.UserProfile_HeightTv);
        mHeightInputTv = (TextView) view.findViewById(R.id.UserProfile_HeightInputTv);

        mBloodGroupTv = (TextView) view.findViewById(R.id.UserProfile_BloodGroupTv);
        mBloodGroupInputTv = (TextView) view.findViewById(R.id.UserProfile_BloodGroupInputTv);

        mSugerLevelTv = (TextView) view.findViewById(R.id.UserProfile_SugerLevelTv);
        mSugerLevelInputTv = (TextView) view.findViewById(R.id.UserProfile_SugerLevelInputTv);

        mWeightTv = (TextView) view.findViewById(R.id.UserProfile_WeightTv);
        mWeightInputTv = (TextView) view.findViewById(R.id.UserProfile_WeightInputTv);

        mBloodPressureTv = (TextView) view.findViewById(R.id.UserProfile_BloodPressureTv);
        mBloodPressureInputTv = (TextView) view.findViewById(R.id.UserProfile_BloodPressureInputTv);

        mHeartRateTv = (TextView) view.findViewById(R.id.UserProfile_HeartRateTv);
        mHeartRateInputTv = (TextView) view.findViewById(R.id.UserProfile_HeartRateInputTv);

        mEmailTv = (TextView) view.findViewById(R.id.UserProfile_EmailTv);
        mEmailInputTv = (TextView) view.findViewById(R.id.UserProfile_EmailInputTv);

        mPhoneTv = (TextView) view.findViewById(R.id.UserProfile_MobileTv);
        mPhoneInputTv = (TextView) view.findViewById(R.id.UserProfile_MobileInputTv);

        mMoreIv = (ImageView) view.findViewById(R.id.UserProfile_more);
        mMedicalInfoLinear = (LinearLayout) view.findViewById(R.id.UserProfile_MedicalInfoEditLinear);
        mPersonalInfoLinear = (LinearLayout) view.findViewById(R.id.UserProfile_PersonalInfoEditLinear);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned first, since getData just below needs it.
        mMainActivity = (MainActivity) getActivity();

        // When signed out, only the prompt is shown; the profile panel needs no hiding here
        // because onCreateView already hid it.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            mNoLogin_Linear.setVisibility(View.GONE);
            getData();
        } else {
            mNoLogin_Linear.setVisibility(View.VISIBLE);
        }

        // After LoginActivity returns, onResume runs again and loads the profile if the sign-in
        // succeeded.
        mNoLogin_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(mIntent);
            }
        });

        // Applies the shared App font to every label and value view.
        mTitleTv.setTypeface(App.mRalewayRegular);
        mUserNameTv.setTypeface(App.mRalewayRegular);
        mUserNameInputTv.setTypeface(App.mRalewayRegular);
        mMedicalInfoTv.setTypeface(App.mRalewayRegular);
        mPersonalInfoTv.setTypeface(App.mRalewayRegular);
        mGenderTv.setTypeface(App.mRalewayRegular);
        mGenderInputTv.setTypeface(App.mRalewayRegular);
        mBirthdayTv.setTypeface(App.mRalewayRegular);
        mBirthdayInputTv.setTypeface(App.mRalewayRegular);
        mHeightTv.setTypeface(App.mRalewayRegular);
        mHeightInputTv.setTypeface(App.mRalewayRegular);
        mBloodGroupTv.setTypeface(App.mRalewayRegular);
        mBloodGroupInputTv.setTypeface(App.mRalewayRegular);
        mSugerLevelTv.setTypeface(App.mRalewayRegular);
        mSugerLevelInputTv.setTypeface(App.mRalewayRegular);
        mWeightTv.setTypeface(App.mRalewayRegular);
        mWeightInputTv.setTypeface(App.mRalewayRegular);
        mBloodPressureTv.setTypeface(App.mRalewayRegular);
        mBloodPressureInputTv.setTypeface(App.mRalewayRegular);
        mPhoneTv.setTypeface(App.mRalewayRegular);
        mPhoneInputTv.setTypeface(App.mRalewayRegular);
        mEmailTv.setTypeface(App.mRalewayRegular);
        mEmailInputTv.setTypeface(App.mRalewayRegular);
        mHeartRateTv.setTypeface(App.mRalewayRegular);
        mHeartRateInputTv.setTypeface(App.mRalewayRegular);

        // Opens the editor; coming back runs onResume, which fetches the profile again so edits
        // appear.
        mPersonalInfoLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity() , EditPersonalActivity.class);
                startActivity(mIntent);
            }
        });

    }

    /**
     * Reports each touch as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Fetches the profile with the stored language and token and fills the value views. Offline,
     * only a toast appears: the spinner is never raised and the panels stay as they were.
     */
    private void getData() {
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            String Lang = MainActivity.mPrefsManger.getLang();
            String UserToken = MainActivity.mPrefsManger.getUserToken();

            Call<ProfileUserData> request = MainActivity.mServiceApi.GetProfileData(Lang, UserToken);
            request.enqueue(new Callback<ProfileUserData>() {
                @Override
                public void onResponse(Call<ProfileUserData> call, Response<ProfileUserData> response) {
                    // Lowered first in both callbacks so the overlay clears whatever the outcome.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // If the body is null, every getter chain below throws and is logged
                            // by its own catch, so the panel still becomes visible with the fields
                            // left unfilled.
                            ProfileUserData model = response.body();

                            // Each field has its own try, so a missing part such as a null gender
                            // object leaves only that field unfilled.
                            try {
                                mUserNameInputTv.setText(model.getData().getPersonalData().getName());
                            } catch (Exception ex) {
                                Log.e("mUserNameInputTv", ex.getMessage() + "");
                            }
                            try {
                                mGenderInputTv.setText(model.getData().getPersonalData().getGender().getTitle());
                            } catch (Exception ex) {
                                Log.e("mGenderInputTv", ex.getMessage() + "");
                            }
                            try {
                                mBirthdayInputTv.setText(model.getData().getPersonalData().getBirthDay());
                            } catch (Exception ex) {
                                Log.e("mBirthdayInputTv", ex.getMessage() + "");
                            }

                            try {
                                mEmailInputTv.setText(model.getData().getPersonalData().getEmail());
                            } catch (Exception ex) {
                                Log.e("mEmailInputTv", ex.getMessage() + "");
                            }
                            try {
                                mPhoneInputTv.setText(model.getData().getPersonalData().getMobile());
                            } catch (Exception ex) {
                                Log.e("mPhoneInputTv" ,ex.getMessage() +"");
                            }

                            // Reached even when every field above failed, since each failure is
                            // caught locally.
                            mUserProfileLinear.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            Log.e("GetProfile", ex.getMessage() + "");
                        }
                    } else {
                        // A non-2xx reply and a transport failure in onFailure show the same
                        // server_data_failed toast.
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));

                    }
                }

                @Override
                public void onFailure(Call<ProfileUserData> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("GetProfile fail", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(getActivity(), getResources().getString(R.string.connection_offline));
        }
    }

}
