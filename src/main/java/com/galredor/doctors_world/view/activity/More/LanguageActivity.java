/*
 * Lets the user switch the app between Arabic and English. The saved language decides which radio
 * button starts checked and highlighted, and a change listener recolors the buttons as the choice
 * moves. Submitting compares the choice with the saved language. A different language is stored, a
 * progress dialog is shown, and after a short delay the app restarts from SplashScreen in a fresh
 * task. Choosing the language already saved only shows a toast.
 */
package com.galredor.doctors_world.view.activity.More;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.view.activity.Intro.SplashScreen;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mSubmitBtn , mTitleTv;
    private ImageView mBackIv;
    private RadioGroup mRadioGroup;
    private RadioButton mArBtn , mEnBtn;
    /**
     * Created in attachBaseContext, before onCreate, and both read and written by this screen.
     */
    private PrefsManger mPrefsManger;
    /**
     * Created only in setupLang, and only when the language actually changes. restartSelf
     * dismisses it, so restartSelf must not run before it exists.
     */
    private ProgressDialog mProgressDialog;

    // Keep the locale-wrapped base configuration, taking only the ui mode from the override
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
        mPrefsManger =new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase,mPrefsManger.getLang()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // initUI binds the views that initEvent then configures, so initUI has to run first.
        initUI();
        initEvent();
    }

    private void initUI(){
        mTitleTv = findViewById(R.id.tv_Language_title);
        mSubmitBtn = findViewById(R.id.LangsBtn);
        mBackIv = findViewById(R.id.img_Language_Back);
        mBackIv.setOnClickListener(this);
        mRadioGroup = findViewById(R.id.lang_activity_radioGroup);
        mArBtn = findViewById(R.id.lang_activity_ar_radioButton);
        mArBtn.setTypeface(App.mRalewayRegular);
        mEnBtn = findViewById(R.id.lang_activity_en_radioButton);
        mEnBtn.setTypeface(App.mRalewayRegular);

    }

    private void initEvent(){
        // Any saved value containing "ar" checks Arabic. Otherwise only the exact value "en"
        // checks English, and any other value leaves the layout's default selection and colors.
        if (mPrefsManger.getLang().contains("ar")){
            mArBtn.setChecked(true);
            mEnBtn.setChecked(false);
            mArBtn.setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
        }else if (mPrefsManger.getLang().equals("en")){
            mArBtn.setChecked(false);
            mEnBtn.setChecked(true);
            mEnBtn.setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
        }
        mTitleTv.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(this);
        // Unlike the check above, the rotation needs the exact value "ar".
        if (mPrefsManger.getLang().equals("ar")) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; that button is highlighted and the
                // other one is greyed.
                RadioButton groupSelected = findViewById(i);
                groupSelected.setTextColor(ContextCompat.getColor(LanguageActivity.this, R.color.colorCyan));
                // Any id other than the Arabic button takes the else branch and is treated as
                // English.
                if (i== R.id.lang_activity_ar_radioButton){
                    mEnBtn.setTextColor(ContextCompat.getColor(LanguageActivity.this, R.color.colorMediumGrey));

                }
                else {
                    mArBtn.setTextColor(ContextCompat.getColor(LanguageActivity.this, R.color.colorMediumGrey));

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_Language_Back:
                finish();
                break;
            case R.id.LangsBtn:
                setupLang();
                break;
        }
    }

    private void setupLang(){
        // Stays null if neither button is checked, in which case pressing submit does nothing.
        String langChosed = null;
        if (mArBtn.isChecked()){
            langChosed = "ar";
        }else if (mEnBtn.isChecked()){
            langChosed = "en";
        }
        if (langChosed != null){
            Log.e("LanguageChoice" , langChosed);

            // The check uses contains. With "ar" saved, choosing "ar" only shows the toast, while
            // choosing "en" fails the check ("ar" does not contain "en") and starts the change.
            if (!mPrefsManger.getLang().contains(langChosed)) {

                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(getResources().getString(R.string.LangWait));
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                // The dialog is shown before the change so that restartSelf has one to dismiss.
                setupLang(langChosed);

            }
            else {
                Toast.makeText(this , getResources().getString(R.string.Language_settings) ,Toast.LENGTH_LONG).show();
            }
        }
    }
    private void setupLang(String langChosen)
    {
        // Saved before the restart, so activities that read the language in attachBaseContext,
        // like this one, get the new value once they are created again.
        mPrefsManger.setLang(langChosen);
        mPrefsManger.setUserChooser(true);
        // The no-argument Handler posts to this thread's looper, here the main thread, since the
        // call comes from a click. The 1200 ms delay keeps the wait dialog on screen before the
        // restart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartSelf();
            }
        },1200);
    }

    private void restartSelf(){
        // Dismissed before finish so the dialog is not left attached to a finishing activity.
        mProgressDialog.dismiss();
        Intent intent = new Intent(this, SplashScreen.class);
        // CLEAR_TASK combined with NEW_TASK removes every activity in the current task, so the app
        // starts over at SplashScreen with no back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
