package com.galredor.doctors_world.model.response.DoctorContact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One workplace (hospital or clinic) of the doctor.
 */
public class DoctorHospital {

    /**
     * Unboxed into Contacts' id, so it must be present.
     */
    @SerializedName("doctor_id")
    @Expose
    private Integer doctorId;
    /**
     * The hospital's name.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The check-up fee, as text.
     */
    @SerializedName("check_up")
    @Expose
    private String checkUp;
    /**
     * Kept as text, so leading zeros and a "+" survive; a number type would drop them.
     */
    @SerializedName("phone1")
    @Expose
    private String phone1;
    @SerializedName("phone2")
    @Expose
    private String phone2;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fax")
    @Expose
    private String fax;
    /**
     * Numeric text, parsed with Double.parseDouble when not empty.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Numeric text, parsed with Double.parseDouble when not empty.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Links are raw strings; Gson keeps an empty value as an empty string, not null.
     */
    @SerializedName("facebook_link")
    @Expose
    private String facebookLink;
    @SerializedName("instagram_link")
    @Expose
    private String instagramLink;
    @SerializedName("twitter_link")
    @Expose
    private String twitterLink;
    /**
     * Read without a null check, so it must be present.
     */
    @SerializedName("work_hour")
    @Expose
    private WorkHour workHour;

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCheckUp() {
        return checkUp;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    /**
     * "30.05" parses to 30.05. Double.parseDouble throws NumberFormatException on text such as
     * "30,05" and NullPointerException on null; a check for empty text covers neither.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Same parsing rules as getLatitude.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public WorkHour getWorkHour() {
        return workHour;
    }

}
