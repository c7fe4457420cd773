// Stand-in for Google Play services' GoogleSignInResult (play-services-auth), which is not available
// here: the status of a sign-in and, when it succeeded, the account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {

    private final GoogleSignInAccount mAccount;
    private final Status mStatus;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        mAccount = account;
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public boolean isSuccess() {
        return mStatus.isSuccess() && mAccount != null;
    }

    /** The account, or null when the sign-in did not succeed. */
    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }
}
