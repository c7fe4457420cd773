// Stand-in for the Facebook SDK's LoginResult, which is not available here: what a successful login
// hands to FacebookCallback.onSuccess.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LoginResult {

    private final AccessToken mAccessToken;
    private final Set<String> mRecentlyGrantedPermissions;
    private final Set<String> mRecentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions,
                       Set<String> recentlyDeniedPermissions) {
        mAccessToken = accessToken;
        mRecentlyGrantedPermissions = Collections.unmodifiableSet(recentlyGrantedPermissions == null
                ? new HashSet<String>() : new HashSet<>(recentlyGrantedPermissions));
        mRecentlyDeniedPermissions = Collections.unmodifiableSet(recentlyDeniedPermissions == null
                ? new HashSet<String>() : new HashSet<>(recentlyDeniedPermissions));
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return mRecentlyGrantedPermissions;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return mRecentlyDeniedPermissions;
    }
}
