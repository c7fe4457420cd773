package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the doctorProfile reply: the doctor's profile.
 */
public class GetDoctorProfile {

    /**
     * Null when the reply has no profile key; check it before reading.
     */
    @SerializedName("profile")
    @Expose
    private DoctorProfile profile;

    public DoctorProfile getProfile() {
        return profile;
    }

}
