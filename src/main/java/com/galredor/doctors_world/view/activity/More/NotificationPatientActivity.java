/*
 * Shows a notification's title and description together with a greeting line naming the patient,
 * all three taken from the launching Intent's extras. attachBaseContext creates mPrefsManger and
 * applies the stored language before onCreate runs. onCreate reads "NotificationTitle",
 * "NotificationDesc" and "PatientName", binds them to text views in the Raleway typeface and makes
 * the back icon close the screen.
 */
package com.galredor.doctors_world.view.activity.More;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;

public class NotificationPatientActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitleTv,mNotificationTitleTv,mNotificationDescTv,mNotificationPatientName;
    private PrefsManger mPrefsManger;
    /**
     * Only PatientName has an initializer; Title and Desc stay null when their extras are absent,
     * and the text views then show nothing.
     */
    private String Title,Desc,PatientName = "";

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps the override's uiMode and copies all other settings from the wrapped base context,
        // so the locale chosen in attachBaseContext is kept; a null override passes through.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Must run before onCreate, which reads the language from this object for the back-icon
        // check.
        mPrefsManger=new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_patient);
        if (getIntent().hasExtra("NotificationTitle")){
            Title = getIntent().getExtras().getString("NotificationTitle");

        }
        if (getIntent().hasExtra("NotificationDesc")){
            Desc = getIntent().getExtras().getString("NotificationDesc");

        }
        // If "PatientName" is missing or null the name stays empty, and the greeting shows none.
        if (getIntent().hasExtra("PatientName")){
            PatientName = getIntent().getExtras().getString("PatientName", "");

        }
        mBackIv = findViewById(R.id.NotificationDetail_activity_backIv);
        mBackIv.setOnClickListener(this);
        // For the "ar" (Arabic) language the back icon runs R.anim.rotation, repeated
        // indefinitely.
        if (mPrefsManger.getLang().equals("ar")){
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotateAnimation);
        }
        mTitleTv = findViewById(R.id.NotificationDetail_activity_title);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mNotificationTitleTv = findViewById(R.id.NotificationDetail_activity_Title);
        mNotificationTitleTv.setTypeface(App.mRalewayRegular);
        mNotificationTitleTv.setText(Title);
        mNotificationDescTv = findViewById(R.id.NotificationDetail_activity_Content);
        mNotificationDescTv.setTypeface(App.mRalewayRegular);
        mNotificationDescTv.setText(Desc);


        mNotificationPatientName = findViewById(R.id.Notification_PatientName);
        mNotificationPatientName.setTypeface(App.mRalewayRegular);
        // If R.string.hi resolves to "Hi" and the name is "X", this shows "Hi X,"; with an empty
        // name it shows "Hi ,".
        mNotificationPatientName.setText(getResources().getString(R.string.hi)+" "+PatientName+",");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.NotificationDetail_activity_backIv:
                finish();
                break;
        }

    }
}
