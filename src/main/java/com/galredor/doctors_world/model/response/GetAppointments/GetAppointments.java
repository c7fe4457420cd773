package com.galredor.doctors_world.model.response.GetAppointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the patient/appointment/list reply; the lists sit under data.
 */
public class GetAppointments {

    /**
     * Null when the reply has no data key, so check it before reaching the lists.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
