package com.galredor.doctors_world.model.response.DoctorSimilar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the similarDoctors reply: a list of doctor cards.
 */
public class DoctorSimilar {

    /**
     * Null when "data" is missing and empty for []; code that loops over it needs the null check.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

}
