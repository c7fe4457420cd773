/*
 * Holds only the title of one doctor service from the doctor_services items; Gson ignores any
 * other keys in each item.
 */
package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service (tag) a doctor offers.
 */
public class DoctorService {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
