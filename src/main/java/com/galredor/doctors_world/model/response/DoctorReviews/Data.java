/*
 * Gson target for the data block of a doctor-reviews reply: a total count, an average rate and the
 * list of review entries.
 */
package com.galredor.doctors_world.model.response.DoctorReviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Count and rate are boxed, so a missing or JSON null value leaves them null rather than 0,
     * and unboxing them without a check throws.
     */
    @SerializedName("reviews_count")
    @Expose
    private Integer reviewsCount;
    @SerializedName("reviews_rate")
    @Expose
    private Double reviewsRate;
    /**
     * This list stays null when reviews_list is absent from the reply.
     */
    @SerializedName("reviews_list")
    @Expose
    private List<ReviewsList> reviewsList = null;

    public Integer getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(Integer reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public Double getReviewsRate() {
        return reviewsRate;
    }

    public void setReviewsRate(Double reviewsRate) {
        this.reviewsRate = reviewsRate;
    }

    public List<ReviewsList> getReviewsList() {
        return reviewsList;
    }

    public void setReviewsList(List<ReviewsList> reviewsList) {
        this.reviewsList = reviewsList;
    }

}
