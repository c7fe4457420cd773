/*
 * Lets the signed-in user change their password. A tap on the button runs validationPass, which
 * checks each of the three fields for emptiness and against Utils.isValidPw, checks that the new
 * and confirm entries match, and marks failing fields red. Only when every check passes does
 * sendPass submit the old, new and confirm text along with the language and token. A body code of
 * 200 shows a success toast and closes the screen, while a code of 400, an HTTP error or a network
 * failure shows a send-failure toast.
 */
package com.galredor.doctors_world.view.activity.More;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.UpdatePassResponse;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mBtn;
    private EditText mOldPassInput,mNewPassInput,mConfirmPassInput;
    private LinearLayout mSpinKitLayout;
    private PrefsManger mPrefsManger;
    /**
     * Built in onCreate; sendPass uses it only after a button tap, so it is always set by then.
     */
    private BaseApi mServiceApi;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        mPrefsManger=new PrefsManger(newBase);
        // The preferences are read from newBase because the activity's own context is not attached
        // yet; initializeViews later reads the language from them.
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();
    }
    /**
     * Hides the loader, applies the typeface, registers this activity as the click listener for
     * the button and the back icon, and rotates the back icon for the "ar" language.
     */
    private void initializeViews(){
        mSpinKitLayout =findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);
        mTitleTv=findViewById(R.id.tv_Pass_title);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mBtn=findViewById(R.id.PassUsBtn);
        mBtn.setTypeface(App.mRalewayRegular);
        mBtn.setOnClickListener(this);
        mOldPassInput=findViewById(R.id.Pass_OldInput);
        mOldPassInput.setTypeface(App.mRalewayRegular);
        mNewPassInput=findViewById(R.id.Pass_NewInput);
        mNewPassInput.setTypeface(App.mRalewayRegular);
        mConfirmPassInput=findViewById(R.id.Pass_ConfirmInput);
        mConfirmPassInput.setTypeface(App.mRalewayRegular);

        mBackIv=findViewById(R.id.img_Pass_Back);
        mBackIv.setOnClickListener(this);
        if (mPrefsManger.getLang().equals("ar")){
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.PassUsBtn:
                validationPass();
                break;
            case R.id.img_Pass_Back:
                finish();
                break;
        }
    }

    /**
     * Every check runs even after an earlier one fails, so all bad fields are marked at once; the
     * flag can only change from false to true.
     */
    private void validationPass(){
        boolean mIsvalidationError  = false;
        if (TextUtils.isEmpty(mOldPassInput.getText().toString().trim())) {
            mOldPassInput.setBackgroundResource(R.drawable.bg_layout_red);

            mIsvalidationError = true;

        } else {
            mOldPassInput.setBackgroundResource(R.drawable.ic_grey_btn);

        }
        // Sets this field's background again, so the colour shown reflects this check; a flag
        // already set to true by the empty check stays true.
        if (!Utils.isValidPw(mOldPassInput.getText().toString().trim())){
            mOldPassInput.setBackgroundResource(R.drawable.bg_layout_red);
            mOldPassInput.setError(getResources().getString(R.string.pw_validation));
            mIsvalidationError = true;
        }else {
            mOldPassInput.setBackgroundResource(R.drawable.ic_grey_btn);

        }
        if (TextUtils.isEmpty(mNewPassInput.getText().toString().trim())) {
            mNewPassInput.setBackgroundResource(R.drawable.bg_layout_red);

            mIsvalidationError = true;

        } else {
            mNewPassInput.setBackgroundResource(R.drawable.ic_grey_btn);

        }
        if (!Utils.isValidPw(mNewPassInput.getText().toString().trim())){
            mNewPassInput.setBackgroundResource(R.drawable.bg_layout_red);
            mNewPassInput.setError(getResources().getString(R.string.pw_validation));
            mIsvalidationError = true;
        }else {
            mNewPassInput.setBackgroundResource(R.drawable.ic_grey_btn);

        }
        if (TextUtils.isEmpty(mConfirmPassInput.getText().toString().trim())) {
            mConfirmPassInput.setBackgroundResource(R.drawable.bg_layout_red);

            mIsvalidationError = true;

        } else {
            mConfirmPassInput.setBackgroundResource(R.drawable.ic_grey_btn);

        }
        if (!Utils.isValidPw(mConfirmPassInput.getText().toString().trim())){
            mConfirmPassInput.setBackgroundResource(R.drawable.bg_layout_red);
            mConfirmPassInput.setError(getResources().getString(R.string.pw_validation));
            mIsvalidationError = true;
        }else {
            mConfirmPassInput.setBackgroundResource(R.drawable.ic_grey_btn);
        }
        // Compares the text untrimmed, unlike the checks above: "abc123" and "abc123 " pass the
        // trimmed checks but fail here. The red backgrounds override any grey set earlier, and the
        // error message appears only on the confirm field.
        if (!mNewPassInput.getText().toString().equals(mConfirmPassInput.getText().toString())){
            mNewPassInput.setBackgroundResource(R.drawable.bg_layout_red);
            mConfirmPassInput.setBackgroundResource(R.drawable.bg_layout_red);
            mConfirmPassInput.setError(getResources().getString(R.string.confirmpassValid));
            mIsvalidationError = true;
        }

        // The request is sent only when no check set the flag.
        if (!mIsvalidationError) {

            sendPass();
        }
    }

    private void sendPass() {
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);

            // The entered texts are sent as typed, without trimming.
            mServiceApi.getUpdatePassResponse(mPrefsManger.getLang(),mPrefsManger.getUserToken(),
                    mOldPassInput.getText().toString(), mNewPassInput.getText().toString(),
                    mConfirmPassInput.getText().toString()).enqueue(new Callback<UpdatePassResponse>() {
                @Override
                public void onResponse(Call<UpdatePassResponse> call, Response<UpdatePassResponse> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {

                            UpdatePassResponse mPassResponse = response.body();
                            // Success is taken from the body's code, not only from the HTTP
                            // status: 200 shows the success toast and closes the screen, 400 shows
                            // the failure toast, and any other code only hides the loader. A null
                            // body throws here and is just logged.
                            if (mPassResponse.getCode() == 200) {

                                Utils.makeAToast(PassActivity.this, getResources().getString(R.string.Complete_Success));
                        finish();
                            }else if(mPassResponse.getCode() == 400) {
                                Utils.makeAToast(PassActivity.this, getResources().getString(R.string.server_send_failed));


                            }

                        } catch (Exception e) {
                            Log.e("UpdatePass / ", "" + e.getMessage());}
                    } else {
                        // A non-2xx HTTP status leaves the screen open with the entered values
                        // intact.
                        Utils.makeAToast(PassActivity.this, getResources().getString(R.string.server_send_failed));
                    }
                }

                @Override
                public void onFailure(Call<UpdatePassResponse> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("UpdatePass Fail", "" + t.getMessage());
                    Utils.makeAToast(PassActivity.this, getResources().getString(R.string.server_send_failed));
                }
            });
        } else {
            // Offline, no request is made and the loader stays hidden.
            Utils.makeAToast(PassActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

}
