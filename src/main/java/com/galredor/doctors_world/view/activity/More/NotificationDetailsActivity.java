/*
 * Shows a single notification's title and description, both taken from the launching Intent's
 * extras "NotificationTitle" and "NotificationDesc". attachBaseContext creates mPrefsManger and
 * applies the stored language before onCreate runs. onCreate reads the extras, binds them to the
 * text views in the Raleway typeface and makes the back icon close the screen.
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

public class NotificationDetailsActivity extends AppCompatActivity implements   View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv,mNotificationTitleTv,mNotificationDescTv;
    private PrefsManger mPrefsManger;
    /**
     * Stay null when the matching extra is absent; TextView.setText(null) then shows empty text.
     */
    private String Title,Desc;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Read from newBase because the activity's own context is not attached yet; the language
        // wraps the context before any view is inflated.
        mPrefsManger=new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps the override's uiMode but takes every other setting from the wrapped base context,
        // so the chosen locale survives; a null override passes through.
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
        setContentView(R.layout.activity_notification_details);
        // hasExtra returning true means getExtras() holds a bundle, so this getString call does
        // not run on null extras.
        if (getIntent().hasExtra("NotificationTitle")){
            Title = getIntent().getExtras().getString("NotificationTitle");

        }
        if (getIntent().hasExtra("NotificationDesc")){
            Desc = getIntent().getExtras().getString("NotificationDesc");

        }
        mBackIv = findViewById(R.id.NotificationDetails_activity_backIv);
        mBackIv.setOnClickListener(this);
        // For the "ar" (Arabic) language the back icon runs R.anim.rotation, repeated
        // indefinitely.
        if (mPrefsManger.getLang().equals("ar")){
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotateAnimation);
        }
        mTitleTv = findViewById(R.id.NotificationDetails_activity_title);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mNotificationTitleTv = findViewById(R.id.NotificationDetails_activity_Title);
        mNotificationTitleTv.setTypeface(App.mRalewayRegular);
        mNotificationTitleTv.setText(Title);
        mNotificationDescTv = findViewById(R.id.NotificationDetails_activity_Content);
        mNotificationDescTv.setTypeface(App.mRalewayRegular);
        mNotificationDescTv.setText(Desc);





    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.NotificationDetails_activity_backIv:
                finish();
                break;
        }

    }
}
