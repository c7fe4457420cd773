package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time slot of a working day. The Appointments tab also builds such items itself
 * (from/to entries and the "more" entry).
 */
public class Appointment {

    /**
     * Display text of the slot; it is not parsed here.
     */
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * 0 when the slot is free; any other value shows it struck through.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * The slot the user picked; screen state, transient, so Gson neither reads nor
     * writes it.
     */
    private transient boolean selected;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * setStatus accepts null, so a reader must check for null before comparing with 0.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
