// Stand-in for the Facebook SDK's LoginManager, which is not available here. logInWithReadPermissions
// starts FacebookLoginActivity for a result with LOGIN_REQUEST_CODE; the callback registered on a
// CallbackManager turns that result (forwarded by the app to CallbackManager.onActivityResult) into
// onSuccess (RESULT_OK with FacebookLoginActivity.EXTRA_ACCESS_TOKEN), onError (RESULT_OK with
// FacebookLoginActivity.EXTRA_ERROR) or onCancel (anything else).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Remembers the permissions of the last login request in one shared set, so a result Intent
 * without granted permissions counts them all as granted. The result handler builds the
 * AccessToken from the result Intent's extras, makes that token current and then calls the
 * callback.
 */
public class LoginManager {

    /** The request code of the login activity started by logInWithReadPermissions. */
    public static final int LOGIN_REQUEST_CODE = 0xFB01;

    private static LoginManager sInstance;

    private final Set<String> mRequestedPermissions = new HashSet<>();

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) {
            // Only a null manager is refused here, whereas the SDK's LoginManager throws this for
            // any CallbackManager not made by CallbackManager.Factory.
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return onLoginResult(resultCode, data, callback);
            }
        });
    }

    /** Starts the login activity for a result, with LOGIN_REQUEST_CODE. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        ArrayList<String> requested = new ArrayList<>();
        if (permissions != null) {
            requested.addAll(permissions);
        }
        synchronized (mRequestedPermissions) {
            mRequestedPermissions.clear();
            mRequestedPermissions.addAll(requested);
        }
        Intent intent = new Intent(activity, FacebookLoginActivity.class);
        intent.putExtra(FacebookLoginActivity.EXTRA_APPLICATION_ID, FacebookSdk.getApplicationId());
        intent.putStringArrayListExtra(FacebookLoginActivity.EXTRA_PERMISSIONS, requested);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        // Only the current AccessToken is cleared in this stub, whereas the SDK's logOut also
        // clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String error = data.getStringExtra(FacebookLoginActivity.EXTRA_ERROR);
        if (error != null) {
            if (callback != null) {
                callback.onError(new FacebookException(error));
            }
            return true;
        }
        String token = data.getStringExtra(FacebookLoginActivity.EXTRA_ACCESS_TOKEN);
        if (token == null || token.isEmpty()) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }

        JSONObject profile;
        try {
            profile = profileFrom(data);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(new FacebookException("Bad profile in the login result: " + e.getMessage()));
            }
            return true;
        }

        Set<String> granted = new HashSet<>();
        List<String> grantedExtra = data.getStringArrayListExtra(FacebookLoginActivity.EXTRA_GRANTED_PERMISSIONS);
        if (grantedExtra != null) {
            granted.addAll(grantedExtra);
        } else {
            synchronized (mRequestedPermissions) {
                granted.addAll(mRequestedPermissions);
            }
        }
        Set<String> denied = new HashSet<>();
        List<String> deniedExtra = data.getStringArrayListExtra(FacebookLoginActivity.EXTRA_DENIED_PERMISSIONS);
        if (deniedExtra != null) {
            denied.addAll(deniedExtra);
        }
        granted.removeAll(denied);

        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(),
                profile.optString("id", null), granted, profile);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken, granted, denied));
        }
        return true;
    }

    private static JSONObject profileFrom(Intent data) throws JSONException {
        JSONObject profile = new JSONObject();
        putIfPresent(profile, "id", data.getStringExtra(FacebookLoginActivity.EXTRA_USER_ID));
        putIfPresent(profile, "name", data.getStringExtra(FacebookLoginActivity.EXTRA_NAME));
        putIfPresent(profile, "email", data.getStringExtra(FacebookLoginActivity.EXTRA_EMAIL));
        putIfPresent(profile, "gender", data.getStringExtra(FacebookLoginActivity.EXTRA_GENDER));
        putIfPresent(profile, "birthday", data.getStringExtra(FacebookLoginActivity.EXTRA_BIRTHDAY));
        String pictureUrl = data.getStringExtra(FacebookLoginActivity.EXTRA_PICTURE_URL);
        if (pictureUrl != null) {
            profile.put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
        }
        String extraJson = data.getStringExtra(FacebookLoginActivity.EXTRA_PROFILE_JSON);
        if (extraJson != null) {
            JSONObject extra = new JSONObject(extraJson);
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                profile.put(key, extra.get(key));
            }
        }
        return profile;
    }

    private static void putIfPresent(JSONObject object, String key, String value) throws JSONException {
        if (value != null) {
            object.put(key, value);
        }
    }
}
