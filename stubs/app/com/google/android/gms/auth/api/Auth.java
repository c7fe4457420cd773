// Stand-in for Google Play services' Auth entry point (play-services-auth), which is not available
// here: the Google sign-in API to add to a GoogleApiClient and the GoogleSignInApi that starts
// sign-in and reads its result (see GoogleSignInActivity for how a result is supplied).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    private static final class SignInApi implements GoogleSignInApi {

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = client.getApiOptions(GOOGLE_SIGN_IN_API);
            if (options == null) {
                throw new IllegalStateException("GoogleApiClient is not configured to use "
                        + GOOGLE_SIGN_IN_API + ": call addApi(Auth.GOOGLE_SIGN_IN_API, options)");
            }
            // Unlike Play services, which opens Google's own account picker, this Intent targets
            // GoogleSignInActivity and carries the requested fields and the server client id as
            // extras.
            Intent intent = new Intent(client.getContext(), GoogleSignInActivity.class);
            intent.putExtra(GoogleSignInActivity.EXTRA_REQUEST_EMAIL, options.isEmailRequested());
            intent.putExtra(GoogleSignInActivity.EXTRA_REQUEST_PROFILE, options.isProfileRequested());
            intent.putExtra(GoogleSignInActivity.EXTRA_REQUEST_ID, options.isIdRequested());
            if (options.getServerClientId() != null) {
                intent.putExtra(GoogleSignInActivity.EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
            }
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(null, Status.RESULT_CANCELED);
            }
            if (data.hasExtra(GoogleSignInActivity.EXTRA_STATUS_CODE)) {
                int code = data.getIntExtra(GoogleSignInActivity.EXTRA_STATUS_CODE, CommonStatusCodes.ERROR);
                if (code != CommonStatusCodes.SUCCESS) {
                    return new GoogleSignInResult(null, new Status(code));
                }
            }
            String id = data.getStringExtra(GoogleSignInActivity.EXTRA_ID);
            String email = data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL);
            String serverAuthCode = data.getStringExtra(GoogleSignInActivity.EXTRA_SERVER_AUTH_CODE);
            if (id == null && email == null && serverAuthCode == null) {
                // Nothing that names an account: treat it as a cancelled sign-in.
                return new GoogleSignInResult(null, Status.RESULT_CANCELED);
            }
            GoogleSignInAccount account = new GoogleSignInAccount(id, email,
                    data.getStringExtra(GoogleSignInActivity.EXTRA_DISPLAY_NAME),
                    data.getStringExtra(GoogleSignInActivity.EXTRA_GIVEN_NAME),
                    data.getStringExtra(GoogleSignInActivity.EXTRA_FAMILY_NAME),
                    data.getStringExtra(GoogleSignInActivity.EXTRA_PHOTO_URL),
                    serverAuthCode);
            return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        }
    }
}
