/*
 * Wraps the profile/complete reply; its single "data" object is mapped to Data and returned by
 * getData.
 */
package com.galredor.doctors_world.model.response.CompleteProfileData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the profile/complete reply.
 */
public class CompleteProfileData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
