/*
 * Fetches the home data once at launch and stores its sliders, categories and hospitals in App's
 * static lists for the later screens. It then moves on whatever the result. Only saved settings
 * choose the next screen: MainActivity when the user is signed in or has gone on as a guest,
 * LoginActivity otherwise.
 */
package com.galredor.doctors_world.view.activity.Intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.home.Data;
import com.galredor.doctors_world.model.response.home.GetHomeData;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the home screen data into App, then opens LoginActivity on the first run, or
 * MainActivity once the user has signed in or chosen to go on as a guest.
 */
public class SplashScreen extends AppCompatActivity {
    private PrefsManger mPrefsManger;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the settings are built here from the raw
        // context and kept for onCreate and openNext.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BaseApi serviceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        serviceApi.getHomeScreenData(mPrefsManger.getLang()).enqueue(new Callback<GetHomeData>() {
            @Override
            public void onResponse(Call<GetHomeData> call, Response<GetHomeData> response) {
                // A failed status, an empty body and a body without data all count as failure and
                // leave App's lists as they were.
                Data data = response.isSuccessful() && response.body() != null ? response.body().getData() : null;
                if (data != null) {
                    // A missing list becomes an empty one, so screens that read App never meet a
                    // null from this reply.
                    App.mSliderList = data.getSliders() != null ? data.getSliders() : new ArrayList<>();
                    App.mCategoriesList = data.getCategories() != null ? data.getCategories() : new ArrayList<>();
                    App.mHospitalList = data.getHospitals() != null ? data.getHospitals() : new ArrayList<>();
                } else {
                    Utils.makeAToast(SplashScreen.this, getString(R.string.server_data_failed));
                }
                // This is called on both success and failure, so the launcher never waits on
                // screen. Only the toast tells the user that the data is missing.
                openNext();
            }

            @Override
            public void onFailure(Call<GetHomeData> call, Throwable t) {
                Utils.makeAToast(SplashScreen.this, getString(R.string.connection_offline));
                openNext();
            }
        });
    }

    private void openNext() {
        boolean signedInOrGuest = mPrefsManger.isUserLoggedIn() || mPrefsManger.isWelcome();
        startActivity(new Intent(this, signedInOrGuest ? MainActivity.class : LoginActivity.class));
        // Finishing removes the launcher, so Back from the next screen does not return here.
        finish();
    }
}
