package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the entityProfile reply: the hospital's profile.
 */
public class GetHospitalProfile {

    /**
     * Null when the reply has no profile key; check it before reading the card.
     */
    @SerializedName("profile")
    @Expose
    private HospitalProfile profile;

    public HospitalProfile getProfile() {
        return profile;
    }

}
