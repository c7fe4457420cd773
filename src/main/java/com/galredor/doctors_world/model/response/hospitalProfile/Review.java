/*
 * Holds one review from the hospital profile reply as Gson maps it: the reviewer's name, the
 * comment, the date text and the rate, plus the nested reply object when there is one.
 */
package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One visitor review of a doctor or hospital, with the optional reply.
 */
public class Review {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * A boxed Float, so a review whose JSON has no rate leaves this null instead of 0; callers
     * must check it before unboxing.
     */
    @SerializedName("rate")
    @Expose
    private Float rate;
    /**
     * Null when nobody replied.
     */
    @SerializedName("reply")
    @Expose
    private Replay reply;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public Float getRate() {
        return rate;
    }

    public Replay getReply() {
        return reply;
    }

}
