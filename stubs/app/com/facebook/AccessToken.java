// Stand-in for the Facebook SDK's AccessToken, which is not available here: the token string from the
// login result plus the ids and permissions around it. It also keeps the profile that came with the
// login result, which GraphRequest.newMeRequest answers "me" from (no Graph API is reachable here).
package com.facebook;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mToken;
    private final String mApplicationId;
    private final String mUserId;
    private final Set<String> mPermissions;
    private final JSONObject mProfile;

    public AccessToken(String token, String applicationId, String userId, Set<String> permissions,
                       JSONObject profile) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token must not be empty");
        }
        mToken = token;
        mApplicationId = applicationId;
        mUserId = userId;
        mPermissions = Collections.unmodifiableSet(
                permissions == null ? new HashSet<String>() : new HashSet<>(permissions));
        mProfile = profile == null ? new JSONObject() : profile;
    }

    public String getToken() {
        return mToken;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getUserId() {
        return mUserId;
    }

    public Set<String> getPermissions() {
        return mPermissions;
    }

    /** The profile fields that came with the login result (a copy). */
    public JSONObject getProfile() {
        try {
            return new JSONObject(mProfile.toString());
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        // Only stores the token; the SDK also caches it and notifies AccessTokenTracker listeners.
        sCurrentAccessToken = accessToken;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + mToken + " user:" + mUserId + " permissions:" + mPermissions + "}";
    }
}
