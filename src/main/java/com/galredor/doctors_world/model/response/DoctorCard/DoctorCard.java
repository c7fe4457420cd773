package com.galredor.doctors_world.model.response.DoctorCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the doctorCard reply: the doctor's header data.
 */
public class DoctorCard {

    /**
     * Null when the reply lacks "data"; Gson does not fail on a missing key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
