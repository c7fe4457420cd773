/*
 * Wraps the doctorOverview reply; its single "data" object is mapped to Data and returned by
 * getData.
 */
package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the doctorOverview reply.
 */
public class DoctorOverview {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
