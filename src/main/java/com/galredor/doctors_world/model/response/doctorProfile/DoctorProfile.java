/*
 * Groups a doctor's header card, services, insurances, education, languages, photos, videos and
 * reviews, as parsed from the profile key of a doctorProfile reply. Insurance, Image and Review
 * are shared with the hospital profile model, so changing their JSON keys affects both profiles.
 */
package com.galredor.doctors_world.model.response.doctorProfile;

import com.galredor.doctors_world.model.response.hospitalProfile.Image;
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;
import com.galredor.doctors_world.model.response.hospitalProfile.Review;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A doctor's profile as shown by DoctorProfileActivity's tabs. The Profile tab reads
 * the service and insurance lists without a null check, so the server must send both.
 */
public class DoctorProfile {

    @SerializedName("card_info")
    @Expose
    private CardInfo cardInfo;
    @SerializedName("doctor_services")
    @Expose
    private List<DoctorService> doctorServices = null;
    /**
     * The JSON key is plural while the field and getter are singular; SerializedName maps them.
     */
    @SerializedName("insurances")
    @Expose
    private List<Insurance> insurance = null;
    @SerializedName("education")
    @Expose
    private Education education;
    /**
     * Spoken languages as one display text.
     */
    @SerializedName("languages")
    @Expose
    private String languages;
    /**
     * Photo items reuse the hospital Image type, each holding one image string.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;
    /**
     * Reviews reuse the hospital Review type; the list is null when the key is absent.
     */
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = null;

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public List<DoctorService> getDoctorServices() {
        return doctorServices;
    }

    public List<Insurance> getInsurance() {
        return insurance;
    }

    public Education getEducation() {
        return education;
    }

    public String getLanguages() {
        return languages;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Review> getReviews() {
        return reviews;
    }

}
