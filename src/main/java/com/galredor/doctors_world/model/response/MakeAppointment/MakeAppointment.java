package com.galredor.doctors_world.model.response.MakeAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the appointment reply; only whether the doctor has workplaces is read.
 */
public class MakeAppointment {

    /**
     * Null when the reply carries no data block; check it before reading the workplaces.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
