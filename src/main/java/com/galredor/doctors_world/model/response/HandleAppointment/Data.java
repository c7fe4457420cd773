/*
 * Gson target for the data block returned after an appointment is handled, holding its id and a
 * waiting time.
 */
package com.galredor.doctors_world.model.response.HandleAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * appointmentId stays null when appointment_id is missing. waitingTime keeps the raw string
     * from the reply and is not parsed.
     */
    @SerializedName("appointment_id")
    @Expose
    private Integer appointmentId;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;

    public Integer getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Integer appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

}
