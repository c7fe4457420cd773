package com.galredor.doctors_world.model.response.DoctorsByCat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the doctorsByCategory reply: one page of doctors under data.data.
 */
public class DoctorsByCat {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
