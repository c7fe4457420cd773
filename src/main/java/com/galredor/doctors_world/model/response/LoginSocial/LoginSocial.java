package com.galredor.doctors_world.model.response.LoginSocial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the login-social reply: a result code and the data block.
 */
public class LoginSocial {

    /**
     * Boxed, so a reply without a code leaves it null rather than 0, and unboxing it then throws.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

}
