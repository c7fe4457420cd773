package com.galredor.doctors_world.model.response.DoctorReviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review of the doctor.
 */
public class ReviewsList {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Shown as is and as whole stars; must be present.
     */
    @SerializedName("rate")
    @Expose
    private Double rate;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getName() {
        return name;
    }

    /**
     * Boxed Double, so a missing "rate" gives null, and unboxing it throws NullPointerException.
     */
    public Double getRate() {
        return rate;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
