/*
 * Holds a doctor's reply to a review as Gson reads it from the hospital profile reply. Every
 * field, the date included, stays the JSON string it arrived as and is only read back through the
 * getters.
 */
package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The doctor's reply to a review.
 */
public class Replay {

    @SerializedName("doctor")
    @Expose
    private String doctor;
    @SerializedName("reply")
    @Expose
    private String reply;
    @SerializedName("date")
    @Expose
    private String date;

    public String getDoctor() {
        return doctor;
    }

    public String getReply() {
        return reply;
    }

    public String getDate() {
        return date;
    }

}
