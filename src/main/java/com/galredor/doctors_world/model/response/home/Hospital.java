/*
 * Read-only row model for one hospital on the home screen, filled by Gson from an item of the
 * hospitals list.
 */
package com.galredor.doctors_world.model.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One hospital row of the home screen; the boxed rate stays null when the JSON has none.
 */
public class Hospital {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The image string comes under the key logo, not image as in Category and Slider.
     */
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * Boxed count; check it for null before unboxing.
     */
    @SerializedName("total_reviews")
    @Expose
    private Integer totalReviews;
    @SerializedName("total_rate")
    @Expose
    private Float totalRate;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the boxed value, so callers that compare it with == or do arithmetic on it must
     * handle null first.
     */
    public Integer getTotalReviews() {
        return totalReviews;
    }

    public Float getTotalRate() {
        return totalRate;
    }

}
