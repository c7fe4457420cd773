/*
 * Wraps the about reply's data block from the data key; null when that key is absent.
 */
package com.galredor.doctors_world.model.response.Help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the about reply.
 */
public class GetHelp {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
