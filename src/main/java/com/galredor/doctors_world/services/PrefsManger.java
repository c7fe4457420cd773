package com.galredor.doctors_world.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * The app's saved settings: language, sign-in state and token, the device token that identifies
 * this install to the server, and the doctor shown by the older profile screens.
 */
public class PrefsManger {
    private static final String PREFS_NAME = "doctors_world_prefs";
    private static final String KEY_LANG = "lang";
    private static final String KEY_LOGGED_IN = "user_logged_in";
    private static final String KEY_WELCOME = "welcome";
    private static final String KEY_USER_CHOOSER = "user_chooser";
    private static final String KEY_USER_TOKEN = "user_token";
    /**
     * The stored key text is not the constant's name. Changing it would lose the device token of
     * every existing install.
     */
    private static final String KEY_USER_ID = "device_token";
    private static final String KEY_DR_ID = "doctor_id";

    private final SharedPreferences mPrefs;

    public PrefsManger(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLang() {
        return mPrefs.getString(KEY_LANG, "en");
    }

    public void setLang(String lang) {
        // Null is stored as "en", the same default getLang returns when nothing was saved.
        mPrefs.edit().putString(KEY_LANG, lang == null ? "en" : lang).apply();
    }

    public boolean isUserLoggedIn() {
        return mPrefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setUserLogin(boolean loggedIn) {
        mPrefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /** True once the user has gone past the login screen, signed in or as a guest. */
    public boolean isWelcome() {
        return mPrefs.getBoolean(KEY_WELCOME, false);
    }

    public void setWelcome(boolean welcome) {
        mPrefs.edit().putBoolean(KEY_WELCOME, welcome).apply();
    }

    public void setUserChooser(boolean chosen) {
        mPrefs.edit().putBoolean(KEY_USER_CHOOSER, chosen).apply();
    }

    /** The Authorization header value, "<token type> <access token>", or null when signed out. */
    public String getUserToken() {
        return mPrefs.getString(KEY_USER_TOKEN, null);
    }

    public void setUserToken(String token) {
        mPrefs.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    /** The device token, made on first use and kept for the life of the install. */
    public String getUserID() {
        String id = mPrefs.getString(KEY_USER_ID, null);
        if (id == null) {
            // A random id, made on the first call only. apply() writes to disk later, but the
            // in-memory prefs hold the id at once, so the next call returns the same value.
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    /** The country of the device's locale, or null when it has none. */
    public String getCountryCode() {
        // LocaleHelper.wrap sets a default built from a language alone, with an empty country.
        // After wrap this method therefore returns null.
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? null : country;
    }

    public String getDrID() {
        return mPrefs.getString(KEY_DR_ID, null);
    }

    public void setDrID(String id) {
        mPrefs.edit().putString(KEY_DR_ID, id).apply();
    }
}
