package com.galredor.doctors_world.model.response.DoctorContact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the doctorContact reply: the doctor's own contacts and workplaces.
 */
public class getContact {

    /**
     * Null when the reply has no "data" key; Gson reports no error for it.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
