/*
 * Lets a signed-in user type a message and send it to the server. The saved language wraps the
 * base context before onCreate, which builds the API client and binds the views. A single onClick
 * handles both the send button and the back arrow; the send button validates the text and calls
 * sendContact. sendContact posts the language, stored user token and message asynchronously while
 * showing a spinner. On success it toasts, clears the field and closes the screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.StringData;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for both the send button and the back arrow; onClick tells them
 * apart by view id.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBackIv ;
    private TextView mBtn , mTitleTv;
    private EditText mMessage;
    private PrefsManger mPrefsManger;
    private BaseApi mServiceApi;
    private LinearLayout mSpinKitLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Created here because attachBaseContext runs before onCreate, which makes the language
        // available to the wrapper and to all later code.
        mPrefsManger =new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase,mPrefsManger.getLang()));
    }
    // Keep the locale-wrapped base configuration, taking only the ui mode from the override
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo replaces uiMode too, which is why it is saved above and restored below.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must exist before the send button can be pressed, since sendContact uses it directly.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mTitleTv = findViewById(R.id.tv_ContactUs_title);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mBtn = findViewById(R.id.ContactUsBtn);
        mBtn.setTypeface(App.mRalewayRegular);
        mBtn.setOnClickListener(this);

        mMessage = findViewById(R.id.ContactUs_Message);
        mMessage.setTypeface(App.mRalewayRegular);

        mBackIv = findViewById(R.id.img_ContactUs_Back);
        mBackIv.setOnClickListener(this);
        // The rotation repeats forever and runs only when the saved language is exactly "ar".
        if (mPrefsManger.getLang().equals("ar")) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ContactUsBtn:
                // Only an empty string fails this check; a message made only of spaces passes and
                // is sent as is.
                if (TextUtils.isEmpty(mMessage.getText().toString())){
                    // Shows an inline error on the field and sends nothing.
                    mMessage.setError(getResources().getString(R.string.required_item));
                } else {
                    sendContact();
                }
                break;
            case R.id.img_ContactUs_Back:
                // Closes the screen directly, and any unsent message is discarded.
                finish();
                break;
        }
    }

    public void sendContact(){
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // The message text is read here, at send time, rather than being stored earlier.
            Call<StringData> call = mServiceApi.SendContact(mPrefsManger.getLang(), mPrefsManger.getUserToken() , mMessage.getText().toString());
            call.enqueue(new Callback<StringData>() {
                @Override
                public void onResponse(Call<StringData> call, Response<StringData> response) {
                    // Hidden before the status is checked, so it never stays up after a response.
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // The returned data is only logged, never shown.
                            String contactData = response.body().getData();
                            Log.e("SendContact", "" + contactData);

                            Toast.makeText(ContactUsActivity.this, getResources().getString(R.string.ContacUs_Success) , Toast.LENGTH_LONG).show();
                            mMessage.getText().clear();

                            // Success closes the screen. The Toast stays visible after finish
                            // because the system displays it, not the activity window.
                            finish();
                        } catch (Exception e) {
                            // If the body is null, getData throws before the toast. The error is
                            // only logged, and the screen stays open with the message intact.
                            Log.e("ContactInfo Ex / ", ""+e.getMessage());
                        }
                    } else {
                        // On a non-2xx status the message stays in the field, so the user can
                        // press send again.
                        Utils.makeAToast(ContactUsActivity.this ,getResources().getString(R.string.server_send_failed));
                    }
                }

                @Override
                public void onFailure(Call<StringData> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("ContactInfo Fail / ", ""+t.getMessage());
                    Utils.makeAToast(ContactUsActivity.this ,getResources().getString(R.string.server_send_failed));
                }
            });
        } else {
            // Offline: no request is made and the spinner stays hidden.
            Utils.makeAToast(this,getResources().getString(R.string.connection_offline));
        }
    }
}
