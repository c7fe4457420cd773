package com.galredor.doctors_world;

import android.app.Application;
import android.graphics.Typeface;

import com.galredor.doctors_world.model.response.CompleteProfileData.Gender;
import com.galredor.doctors_world.model.response.home.Category;
import com.galredor.doctors_world.model.response.home.Hospital;
import com.galredor.doctors_world.model.response.home.Slider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide values the screens share: the fonts, the home screen data that SplashScreen
 * loads, and the choices made while completing the profile.
 */
public class App extends Application {

    /**
     * Null until onCreate runs; Android runs it before any activity is created, so screens may use
     * these fonts without a check.
     */
    public static Typeface mRalewayRegular, mRalewayBlack;

    // Google sign-in client, used for the server auth code and its exchange for an access token.
    public static final String CLIENT_ID = "doctors-world-client";
    public static final String CLIENT_SECRET = "doctors-world-secret";

    // Extra key telling the list screens which list of a profile to show.
    public static final String KEY_TYPE_ID = "TypeId";
    // How many services or insurances a profile shows before "+N".
    public static final int TAGS_LIMIT = 3;

    /**
     * These start empty, not null, so a screen that reads them before the home data arrives shows
     * nothing instead of throwing.
     */
    public static List<Slider> mSliderList = new ArrayList<>();
    public static List<Category> mCategoriesList = new ArrayList<>();
    public static List<Hospital> mHospitalList = new ArrayList<>();

    /**
     * These are static, so they live only as long as the process and are lost when Android kills
     * it.
     */
    public static String Name;
    public static String mSelectedDate;
    public static Integer GenderId;
    public static Gender mSelectedGender;

    @Override
    public void onCreate() {
        super.onCreate();
        mRalewayRegular = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        mRalewayBlack = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Black.ttf");
        try {
            // Picasso.setSingletonInstance throws once an instance exists, for example after an
            // earlier Picasso.get() made the default one.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // The process already has its Picasso.
        }
    }
}
