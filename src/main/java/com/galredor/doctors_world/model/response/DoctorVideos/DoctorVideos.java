package com.galredor.doctors_world.model.response.DoctorVideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the listVideos reply: the doctor's videos.
 */
public class DoctorVideos {

    /**
     * Stays null when the reply has no data key, so check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    /**
     * Returns the parsed list itself, so changes made through it show up for every later reader.
     */
    public List<Data> getData() {
        return data;
    }

}
