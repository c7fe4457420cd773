/*
 * Wraps the reply's data block, filled by Gson from the data key; it stays null when that key is
 * absent.
 */
package com.galredor.doctors_world.model.response.GetEditInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the profile/edit-personal reply.
 */
public class GetEditInfo {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
