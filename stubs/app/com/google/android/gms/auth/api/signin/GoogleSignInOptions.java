// Stand-in for Google Play services' GoogleSignInOptions (play-services-auth), which is not available
// here: what the sign-in request asks for (email, profile, a server auth code for a client id).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    /** Asks for the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(true, true, false, null);

    private final boolean mIdRequested;
    private final boolean mProfileRequested;
    private final boolean mEmailRequested;
    private final String mServerClientId;

    private GoogleSignInOptions(boolean idRequested, boolean profileRequested, boolean emailRequested,
                                String serverClientId) {
        mIdRequested = idRequested;
        mProfileRequested = profileRequested;
        mEmailRequested = emailRequested;
        mServerClientId = serverClientId;
    }

    public boolean isIdRequested() {
        return mIdRequested;
    }

    public boolean isProfileRequested() {
        return mProfileRequested;
    }

    public boolean isEmailRequested() {
        return mEmailRequested;
    }

    /** The client id a server auth code was requested for, or null. */
    public String getServerClientId() {
        return mServerClientId;
    }

    /**
     * This builder offers only email, profile and server-auth-code requests, whereas Play
     * services' builder also has requestId, requestIdToken and requestScopes.
     */
    public static final class Builder {
        private boolean mIdRequested;
        private boolean mProfileRequested;
        private boolean mEmailRequested;
        private String mServerClientId;

        public Builder() {
        }

        /**
         * A null options here leaves every request off, whereas Play services' builder rejects
         * null.
         */
        public Builder(GoogleSignInOptions options) {
            if (options != null) {
                mIdRequested = options.mIdRequested;
                mProfileRequested = options.mProfileRequested;
                mEmailRequested = options.mEmailRequested;
                mServerClientId = options.mServerClientId;
            }
        }

        public Builder requestEmail() {
            mEmailRequested = true;
            return this;
        }

        public Builder requestProfile() {
            mProfileRequested = true;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("serverClientId must not be empty");
            }
            if (mServerClientId != null && !mServerClientId.equals(serverClientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            mIdRequested = true;
            mServerClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mIdRequested, mProfileRequested, mEmailRequested, mServerClientId);
        }
    }
}
