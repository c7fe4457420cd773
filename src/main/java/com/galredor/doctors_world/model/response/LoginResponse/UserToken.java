package com.galredor.doctors_world.model.response.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token of a signed-in patient; callers join the type and the token with a space.
 */
public class UserToken {

    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * Joined after tokenType with one space, for example Bearer abc, to form the header value.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

}
