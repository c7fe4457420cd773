// Stand-in for the Facebook SDK's GraphResponse, which is not available here: the answer handed to a
// GraphRequest callback, holding the JSON object (null when there was none) and an error message.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final GraphRequest mRequest;
    private final JSONObject mJsonObject;
    private final String mError;

    public GraphResponse(GraphRequest request, JSONObject jsonObject, String error) {
        mRequest = request;
        mJsonObject = jsonObject;
        mError = error;
    }

    public GraphRequest getRequest() {
        return mRequest;
    }

    public JSONObject getJSONObject() {
        return mJsonObject;
    }

    /** Null when the request was answered. */
    public String getError() {
        // The SDK returns a FacebookRequestError, not a String.
        return mError;
    }

    @Override
    public String toString() {
        return "{GraphResponse json:" + mJsonObject + " error:" + mError + "}";
    }
}
