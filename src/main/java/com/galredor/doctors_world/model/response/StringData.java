package com.galredor.doctors_world.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of a reply whose data is a plain string.
 */
public class StringData {

    /**
     * A number or boolean is read as its text, but an object or array makes parsing fail.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }

}
