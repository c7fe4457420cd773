package com.galredor.doctors_world.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the forget-password reply; only the result code (200 or 400) is read.
 */
public class ForgetPassResponse {

    /**
     * Stays null when the reply has no code key, and unboxing it then throws.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    public Integer getCode() {
        return code;
    }

}
