/*
 * A password-reset request screen: the user types an email, the code checks that it is present and
 * well formed, and the address is sent to the server with the saved language. onCreate builds the
 * API client and binds the views. The back arrow closes the screen, and the continue button runs
 * sendValidation, which calls sendForgetPass only when both checks pass. Results appear only as
 * toasts, and the screen stays open after a success.
 */
package com.galredor.doctors_world.view.activity.Intro;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.ForgetPassResponse;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPassActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTitleTv, mHintTitleTv, mHintTv, mErrorTv;
    private EditText mEmailTv;
    private Button mSubmitBtn;
    private ImageView mBackIv;
    private LinearLayout mSpinKitLayout;

    private PrefsManger mPrefsManger;
    private BaseApi mServiceApi;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Created before onCreate because the saved language is needed to wrap the base context;
        // initializeViews and sendForgetPass reuse this instance.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Take the base context's (localized) configuration but keep the requested ui mode
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        // A null configuration is passed on unchanged.
        super.applyOverrideConfiguration(overrideConfiguration);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        // Loading overlay, visible only while the reset request is in flight.
        mSpinKitLayout.setVisibility(View.GONE);

        // Tint applied to the back arrow as a color filter.
        int mBackIcnColor = Color.parseColor("#119999");

        mTitleTv = findViewById(R.id.forgetPass_activity_title);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mHintTitleTv = findViewById(R.id.forgetPass_activity_hintTitle);
        mHintTitleTv.setTypeface(App.mRalewayRegular);

        mHintTv = findViewById(R.id.forgetPass_activity_hintTxt);
        mHintTv.setTypeface(App.mRalewayRegular);

        mEmailTv = findViewById(R.id.forgetPass_activity_emailInput);
        mEmailTv.setTypeface(App.mRalewayRegular);

        mSubmitBtn = findViewById(R.id.forgetPass_activity_continueBtn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(this);

        mErrorTv = findViewById(R.id.forgetPass_activity_errorTxt);
        mErrorTv.setTypeface(App.mRalewayRegular);

        mBackIv = findViewById(R.id.forgetPass_activity_back);
        mBackIv.setColorFilter(mBackIcnColor);
        mBackIv.setOnClickListener(this);
        // When the saved language is ar, the back arrow plays the rotation animation with an
        // infinite repeat count.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(mAnimation);
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.forgetPass_activity_back:
                this.finish();
                break;

            case R.id.forgetPass_activity_continueBtn:
                sendValidation();
                break;

            default:
                break;

        }
    }

    /**
     * Two checks run in order, and each stops at the first failure: empty text, then
     * Utils.isValidEmail. A failing check shows its own message and the cyan background; a passing
     * check hides the error and restores grey.
     */
    private void sendValidation() {
        if (TextUtils.isEmpty(mEmailTv.getText().toString())) {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(getResources().getString(R.string.required_item));
            mEmailTv.setBackground(getResources().getDrawable(R.drawable.ic_cyan_btn));
            return;
        } else {
            mErrorTv.setVisibility(View.GONE);
            mEmailTv.setBackground(getResources().getDrawable(R.drawable.ic_grey_btn));
        }
        if (!Utils.isValidEmail(mEmailTv.getText().toString())) {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(getResources().getString(R.string.email_wrong_valid_title));
            mEmailTv.setBackground(getResources().getDrawable(R.drawable.ic_cyan_btn));
            return;
        } else {
            mErrorTv.setVisibility(View.GONE);
            mEmailTv.setBackground(getResources().getDrawable(R.drawable.ic_grey_btn));
        }

        sendForgetPass();

    }

    private void sendForgetPass() {
        if (Utils.isConnectionOn(this)) {

            mSpinKitLayout.setVisibility(View.VISIBLE);
            // The untrimmed field text is sent as the email.
            Call<ForgetPassResponse> call = mServiceApi.getForgetPassResponse(mPrefsManger.getLang(),  mEmailTv.getText().toString());
            call.enqueue(new Callback<ForgetPassResponse>() {
                @Override
                public void onResponse(Call<ForgetPassResponse> call, Response<ForgetPassResponse> response) {
                    // The overlay is hidden before the result is examined, here and in onFailure.
                    mSpinKitLayout.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {

                            ForgetPassResponse mResponse = response.body();

                            // A body code of 200 reports success and 400 reports user not found;
                            // any other code shows nothing. A null body throws here and is only
                            // logged.
                            if (mResponse.getCode() == 200) {
                                Utils.makeAToast(ForgetPassActivity.this, getResources().getString(R.string.resetPwSuccess));

                            } else if (mResponse.getCode() == 400) {

                                Utils.makeAToast(ForgetPassActivity.this, getResources().getString(R.string.usrNtFnd));
                            }


                        } catch (Exception exception) {

                            Log.e("ForgetPass Ex / ", "" + exception.getMessage());
                        }

                    } else {
                        // An HTTP status outside the success range also shows the user-not-found
                        // message, while a network failure in onFailure shows the generic server
                        // message.
                        Utils.makeAToast(ForgetPassActivity.this, getResources().getString(R.string.usrNtFnd));

                    }


                }

                @Override
                public void onFailure(Call<ForgetPassResponse> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("ForgetPass Fail / ", "" + t.getMessage());
                    Utils.makeAToast(ForgetPassActivity.this, getResources().getString(R.string.server_data_failed));
                }
            });

        } else {

            // When offline, no request is made and the overlay never appears.
            Utils.makeAToast(ForgetPassActivity.this, getResources().getString(R.string.connection_offline));
        }

    }


}
