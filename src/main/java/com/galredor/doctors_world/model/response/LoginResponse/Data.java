package com.galredor.doctors_world.model.response.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the login reply: the token and whether the profile is complete
 * (0 not complete, 1 complete).
 */
public class Data {

    /**
     * Null when the key is absent, so check it before reading the token.
     */
    @SerializedName("user_token")
    @Expose
    private UserToken userToken;
    /**
     * Boxed, so it is null when absent. Check it before unboxing or comparing it with an int.
     */
    @SerializedName("complete_profile")
    @Expose
    private Integer completeProfile;

    public UserToken getUserToken() {
        return userToken;
    }

    public Integer getCompleteProfile() {
        return completeProfile;
    }

}
