/*
 * Holds the user_token object of a social login reply and exposes it only through one getter.
 */
package com.galredor.doctors_world.model.response.LoginSocial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the login-social reply.
 */
public class Data {

    @SerializedName("user_token")
    @Expose
    private UserToken userToken;

    public UserToken getUserToken() {
        return userToken;
    }

}
