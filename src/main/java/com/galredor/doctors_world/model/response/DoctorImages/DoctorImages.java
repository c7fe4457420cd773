package com.galredor.doctors_world.model.response.DoctorImages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the listImages reply: the doctor's images.
 */
public class DoctorImages {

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
