// Stand-in for the Facebook SDK's GraphRequest, which is not available here: only the "me" request.
// No Graph API is reachable, so executeAsync answers from the profile that came with the login result
// (kept on the AccessToken), limited to the comma-separated "fields" parameter (id and name when no
// fields are asked for), and calls the callback on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    /** Called with the "me" object, or with null and an error in the response. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public String getGraphPath() {
        return mGraphPath;
    }

    public Bundle getParameters() {
        return mParameters;
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters == null ? new Bundle() : parameters;
    }

    /** Answers the request now, on the calling thread. */
    public GraphResponse executeAndWait() {
        if (mAccessToken == null) {
            return new GraphResponse(this, null, "An active access token must be used to query information about the current user.");
        }
        JSONObject profile = mAccessToken.getProfile();
        String fields = mParameters.getString("fields");
        if (fields == null || fields.trim().isEmpty()) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (!name.isEmpty() && profile.has(name)) {
                    me.put(name, profile.get(name));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
        return new GraphResponse(this, me, null);
    }

    /** Answers the request and calls the callback on the main looper (never inside this call). */
    public void executeAsync() {
        // The SDK's executeAsync returns a GraphRequestAsyncTask and runs the request off the main
        // thread; here it returns nothing and runs on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = executeAndWait();
                if (mCallback != null) {
                    mCallback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }
}
