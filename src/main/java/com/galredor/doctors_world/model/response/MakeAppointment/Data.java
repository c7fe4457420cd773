package com.galredor.doctors_world.model.response.MakeAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Booking data of one doctor.
 */
public class Data {

    /**
     * An empty list hides the booking button.
     */
    @SerializedName("workplace")
    @Expose
    private List<Workplace> workplace = null;

    /**
     * Null, not empty, when the workplace key is missing, so check for null before taking the
     * size.
     */
    public List<Workplace> getWorkplace() {
        return workplace;
    }

}
