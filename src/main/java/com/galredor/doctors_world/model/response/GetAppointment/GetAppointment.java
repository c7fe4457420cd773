package com.galredor.doctors_world.model.response.GetAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the patient/appointment/data reply for one appointment.
 */
public class GetAppointment {

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
