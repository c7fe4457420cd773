package com.galredor.doctors_world.model.response.RegisterResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the register reply; only the result code (200 or 400) is read.
 */
public class RegisterResponse {

    /**
     * Boxed, so a missing code is null; compare it with an int only after a null check.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    public Integer getCode() {
        return code;
    }

}
