/*
 * Shows a confirmation screen in the saved language. When its continue button is tapped, it opens
 * CompleteInfo_1_Activity and closes itself, so Back does not return to the confirmation.
 */
package com.galredor.doctors_world.view.activity.Intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.R;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;

/**
 * Shown after a first sign-in whose profile is not complete yet; leads on to completing it.
 */
public class SuccessRegisterActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language comes from a fresh settings object because attachBaseContext runs before
        // onCreate could set any field.
        super.attachBaseContext(LocaleHelper.wrap(newBase, new PrefsManger(newBase).getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_register);
        findViewById(R.id.SuccessRegister_continueBtn).setOnClickListener(v -> {
            startActivity(new Intent(this, CompleteInfo_1_Activity.class));
            finish();
        });
    }
}
