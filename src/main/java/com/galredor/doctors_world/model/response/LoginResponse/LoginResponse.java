package com.galredor.doctors_world.model.response.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the login reply: a result code (200 or 400) and the data block.
 */
public class LoginResponse {

    /**
     * Null when the key is absent; check it before unboxing into an int.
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
