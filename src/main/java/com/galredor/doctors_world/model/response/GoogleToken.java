package com.galredor.doctors_world.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the OAuth 2.0 token reply; only the access token is read.
 */
public class GoogleToken {

    /**
     * Gson ignores the other keys of the token reply, such as expires_in.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

}
