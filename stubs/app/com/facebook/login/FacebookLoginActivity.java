// Stand-in for the Facebook SDK's login screen, which is not available here (Facebook's own sign-in is
// outside this machine). LoginManager starts this activity for a result with request code
// LoginManager.LOGIN_REQUEST_CODE; on its own it just finishes with RESULT_CANCELED. A test or a run
// answers instead with RESULT_OK and an Intent built from the EXTRA_* names below, e.g. through
// Robolectric's shadowOf(activity).receiveResult(startedIntent, Activity.RESULT_OK, data).
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;

public class FacebookLoginActivity extends Activity {

    // Put on the Intent that starts this activity.
    /** String: FacebookSdk's application id at the time of the request. */
    public static final String EXTRA_APPLICATION_ID = "com.facebook.login.extra.APPLICATION_ID";
    /** ArrayList of String: the read permissions the app asked for. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.extra.PERMISSIONS";

    // Read from the result Intent.
    /** String, required for success: the access token. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.extra.ACCESS_TOKEN";
    /** String: the user id; "id" of the me object. */
    public static final String EXTRA_USER_ID = "com.facebook.login.extra.USER_ID";
    /** String: "name" of the me object. */
    public static final String EXTRA_NAME = "com.facebook.login.extra.NAME";
    /** String: "email" of the me object. */
    public static final String EXTRA_EMAIL = "com.facebook.login.extra.EMAIL";
    /** String: "gender" of the me object. */
    public static final String EXTRA_GENDER = "com.facebook.login.extra.GENDER";
    /** String: "birthday" of the me object. */
    public static final String EXTRA_BIRTHDAY = "com.facebook.login.extra.BIRTHDAY";
    /** String: becomes "picture": {"data": {"url": ...}} of the me object; absent means no picture. */
    public static final String EXTRA_PICTURE_URL = "com.facebook.login.extra.PICTURE_URL";
    /** String holding a JSON object whose keys are added to (and override) the me object. */
    public static final String EXTRA_PROFILE_JSON = "com.facebook.login.extra.PROFILE_JSON";
    /** ArrayList of String: granted permissions; when absent, the requested ones count as granted. */
    public static final String EXTRA_GRANTED_PERMISSIONS = "com.facebook.login.extra.GRANTED_PERMISSIONS";
    /** ArrayList of String: denied permissions. */
    public static final String EXTRA_DENIED_PERMISSIONS = "com.facebook.login.extra.DENIED_PERMISSIONS";
    /** String: an error message; with RESULT_OK it makes the login fail through onError. */
    public static final String EXTRA_ERROR = "com.facebook.login.extra.ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here can sign in to Facebook: answer "cancelled" unless someone else answers.
        setResult(RESULT_CANCELED);
        finish();
    }
}
