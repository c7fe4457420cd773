package com.galredor.doctors_world.model.response.LoginSocial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token of a patient signed in through a social provider; process_type 0 means the
 * profile is complete, 1 that it still has to be completed.
 */
public class UserToken {

    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Boxed, so a missing process_type stays null; check for null before comparing it with 0 or 1.
     */
    @SerializedName("process_type")
    @Expose
    private Integer processType;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getProcess_type() {
        return processType;
    }

}
