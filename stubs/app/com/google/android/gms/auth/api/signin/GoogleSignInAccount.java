// Stand-in for Google Play services' GoogleSignInAccount (play-services-auth), which is not available
// here: the signed-in account's fields, as carried by the sign-in result Intent.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {

    private final String mId;
    private final String mEmail;
    private final String mDisplayName;
    private final String mGivenName;
    private final String mFamilyName;
    private final String mPhotoUrl;
    private final String mServerAuthCode;

    public GoogleSignInAccount(String id, String email, String displayName, String givenName,
                               String familyName, String photoUrl, String serverAuthCode) {
        mId = id;
        mEmail = email;
        mDisplayName = displayName;
        mGivenName = givenName;
        mFamilyName = familyName;
        mPhotoUrl = photoUrl;
        mServerAuthCode = serverAuthCode;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl == null ? null : Uri.parse(mPhotoUrl);
    }

    /** The one-time code for the server, or null when none came with the result. */
    public String getServerAuthCode() {
        return mServerAuthCode;
    }
}
