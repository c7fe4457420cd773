/*
 * Groups everything a hospital profile shows, parsed from the profile key of an entityProfile
 * reply: the header card and five lists.
 */
package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A hospital's profile: header card, doctors, services, insurances, photos and reviews.
 */
public class HospitalProfile {

    /**
     * Header data; null if card_info is missing, so anything reading it depends on that key.
     */
    @SerializedName("card_info")
    @Expose
    private CardInfo cardInfo;
    /**
     * Each list stays null, not empty, when its key is absent, since the initializers set null.
     */
    @SerializedName("doctors")
    @Expose
    private List<Doctor> doctors = null;
    @SerializedName("services")
    @Expose
    private List<Service> services = null;
    @SerializedName("insurances")
    @Expose
    private List<Insurance> insurances = null;
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = null;

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * Returns the parsed list itself; changes to it are seen by every holder of this profile.
     */
    public List<Doctor> getDoctors() {
        return doctors;
    }

    public List<Service> getServices() {
        return services;
    }

    public List<Insurance> getInsurances() {
        return insurances;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Review> getReviews() {
        return reviews;
    }

}
