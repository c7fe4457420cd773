// Stand-in for Google's sign-in screen (play-services-auth), which is not available here (the account
// picker is outside this machine). Auth.GoogleSignInApi.getSignInIntent returns an Intent for this
// activity; on its own it just finishes with RESULT_CANCELED. A test or a run answers instead with an
// Intent built from the EXTRA_* names below (e.g. Robolectric's
// shadowOf(activity).receiveResult(startedIntent, Activity.RESULT_OK, data)), which
// Auth.GoogleSignInApi.getSignInResultFromIntent reads.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {

    // Put on the Intent that starts this activity (from the GoogleSignInOptions).
    /** boolean */
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.signin.extra.REQUEST_EMAIL";
    /** boolean */
    public static final String EXTRA_REQUEST_PROFILE = "com.google.android.gms.auth.signin.extra.REQUEST_PROFILE";
    /** boolean */
    public static final String EXTRA_REQUEST_ID = "com.google.android.gms.auth.signin.extra.REQUEST_ID";
    /** String: the client id a server auth code was requested for; absent if none was. */
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.signin.extra.SERVER_CLIENT_ID";

    // Read from the result Intent. At least one of id, email or server auth code makes a success.
    /** String: the account id. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.signin.extra.ID";
    /** String */
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.signin.extra.EMAIL";
    /** String */
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.signin.extra.DISPLAY_NAME";
    /** String */
    public static final String EXTRA_GIVEN_NAME = "com.google.android.gms.auth.signin.extra.GIVEN_NAME";
    /** String */
    public static final String EXTRA_FAMILY_NAME = "com.google.android.gms.auth.signin.extra.FAMILY_NAME";
    /** String: a URL. */
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.signin.extra.PHOTO_URL";
    /** String: the one-time server auth code. */
    public static final String EXTRA_SERVER_AUTH_CODE = "com.google.android.gms.auth.signin.extra.SERVER_AUTH_CODE";
    /** int: a CommonStatusCodes value; anything but SUCCESS makes the result fail with that status. */
    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.signin.extra.STATUS_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here can sign in to Google: answer "cancelled" unless someone else answers.
        setResult(RESULT_CANCELED);
        finish();
    }
}
