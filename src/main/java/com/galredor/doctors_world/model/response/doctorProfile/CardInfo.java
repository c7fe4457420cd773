/*
 * Read-only Gson model of a doctor's header card. It holds the doctor's identity, job and
 * category, address and workplace, rating and visitor count, and favourite flag. It also holds
 * seven contact links, the waiting time, and the booking setup given by work type and work hours.
 * Every field is boxed or a reference, so a missing JSON key leaves it null. There are no setters,
 * so after parsing only the returned work hours list and its items can change.
 */
package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Header data of a doctor profile, with the work hours of the Appointments tab.
 */
public class CardInfo {

    /**
     * Server id of the doctor; boxed, so null when the reply omits it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    /**
     * Gender arrives here as plain text, unlike the patient profile, where it is a nested object
     * with a title.
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("work_place_name")
    @Expose
    private String workPlaceName;
    /**
     * Rating as a Float; null when absent, so unbox it only after a null check.
     */
    @SerializedName("total_rate")
    @Expose
    private Float totalRate;
    /**
     * Visitor count; a boxed Integer, null if missing.
     */
    @SerializedName("visitors")
    @Expose
    private Integer visitors;
    /**
     * 1 when the doctor is a favourite, 0 otherwise.
     */
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    /**
     * Each contact link is a raw string and stays null when its key is absent or null in the
     * reply.
     */
    @SerializedName("contact_website")
    @Expose
    private String contactWebsite;
    @SerializedName("contact_facebook")
    @Expose
    private String contactFacebook;
    @SerializedName("contact_twitter")
    @Expose
    private String contactTwitter;
    @SerializedName("contact_instagram")
    @Expose
    private String contactInstagram;
    @SerializedName("contact_snapchat")
    @Expose
    private String contactSnapchat;
    @SerializedName("contact_youtube")
    @Expose
    private String contactYoutube;
    @SerializedName("contact_linkedin")
    @Expose
    private String contactLinkedin;
    /**
     * Sent as text, not a number, so it is shown exactly as given.
     */
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    /**
     * 1: first in, first out (a day shows only from/to); any other value: bookable
     * time slots. Unboxed by DoctorAppointmentsFragment, so the server must send it.
     */
    @SerializedName("work_type")
    @Expose
    private Integer workType;
    /**
     * Days of the Appointments tab in reply order; stays null, not empty, when work_hours is
     * absent.
     */
    @SerializedName("work_hours")
    @Expose
    private List<WorkHour> workHours = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getGender() {
        return gender;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkPlaceName() {
        return workPlaceName;
    }

    public Float getTotalRate() {
        return totalRate;
    }

    public Integer getVisitors() {
        return visitors;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public String getContactWebsite() {
        return contactWebsite;
    }

    public String getContactFacebook() {
        return contactFacebook;
    }

    public String getContactTwitter() {
        return contactTwitter;
    }

    public String getContactInstagram() {
        return contactInstagram;
    }

    public String getContactSnapchat() {
        return contactSnapchat;
    }

    public String getContactYoutube() {
        return contactYoutube;
    }

    public String getContactLinkedin() {
        return contactLinkedin;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public Integer getWorkType() {
        return workType;
    }

    /**
     * Returns the parsed list itself, so changes made through WorkHour setters are seen by every
     * holder of this card.
     */
    public List<WorkHour> getWorkHours() {
        return workHours;
    }

}
