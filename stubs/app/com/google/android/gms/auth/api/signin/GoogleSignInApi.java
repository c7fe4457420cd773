// Stand-in for Google Play services' GoogleSignInApi (play-services-auth), which is not available
// here: the two calls the app makes through Auth.GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

    /** An Intent for GoogleSignInActivity, to be started for a result. */
    Intent getSignInIntent(GoogleApiClient client);

    /** Reads the result Intent; isSuccess() is false for a null, cancelled or empty result. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
