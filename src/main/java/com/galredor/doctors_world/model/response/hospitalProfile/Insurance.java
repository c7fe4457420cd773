package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One insurance company accepted by a hospital or doctor.
 */
public class Insurance {

    /**
     * Shared with doctor profiles; title is the only key read.
     */
    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
