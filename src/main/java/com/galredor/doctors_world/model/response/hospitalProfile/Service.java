/*
 * Holds one service title that Gson reads from the hospital profile JSON, with only a getter.
 */
package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service (specialization) of a hospital.
 */
public class Service {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
