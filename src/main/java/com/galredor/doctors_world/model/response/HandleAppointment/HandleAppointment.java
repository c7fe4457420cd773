package com.galredor.doctors_world.model.response.HandleAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the patient/handleAppointment reply: a result code (200 on success) and
 * the booked appointment's data.
 */
public class HandleAppointment {

    /**
     * Compared with 200 after unboxing, so a missing code throws.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Resolves to the Data of this package, since none is imported. Read it only after the code
     * equals 200.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

}
