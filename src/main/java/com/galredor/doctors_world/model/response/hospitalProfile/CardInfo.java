/*
 * Read-only header card of a hospital profile, parsed by Gson from card_info. It holds the
 * identity, logo, phone, address, about text, review count, rate, branch count and favourite flag.
 */
package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Header data of a hospital profile.
 */
public class CardInfo {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * The phone number is kept as a string, so leading zeros and plus signs survive parsing.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("total_reviews")
    @Expose
    private Integer totalReviews;
    /**
     * A Float that is null when absent, so unbox it only after a check.
     */
    @SerializedName("total_rate")
    @Expose
    private Float totalRate;
    @SerializedName("total_branches")
    @Expose
    private Integer totalBranches;
    /**
     * 1 when the hospital is a favourite, 0 otherwise.
     */
    @SerializedName("favourite")
    @Expose
    private Integer favorite;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getAbout() {
        return about;
    }

    public Integer getTotalReviews() {
        return totalReviews;
    }

    public Float getTotalRate() {
        return totalRate;
    }

    public Integer getTotalBranches() {
        return totalBranches;
    }

    /**
     * The field and getter say favorite while the JSON key is favourite; only the SerializedName
     * value has to match the server.
     */
    public Integer getFavorite() {
        return favorite;
    }

}
