package com.galredor.doctors_world.model.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the homeScreen reply: a result code and the data block with the
 * slider, the categories and the hospitals.
 */
public class GetHomeData {

    /**
     * Boxed, so it is null when the key is missing; check before comparing it with a success code.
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
