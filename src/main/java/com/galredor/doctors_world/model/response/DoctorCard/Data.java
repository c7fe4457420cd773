package com.galredor.doctors_world.model.response.DoctorCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Header data of one doctor for the older profile screen.
 */
public class Data {

    /**
     * Every number here is boxed. A missing key leaves null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * Shown as text, so the server sends the speciality's name here.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    /**
     * Shown as text, so the server sends the country's name here.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("area")
    @Expose
    private String area;
    /**
     * Null when the key is missing; string concatenation then shows the word "null".
     */
    @SerializedName("experience_years")
    @Expose
    private Integer experienceYears;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The same key is also mapped in DoctorContact, and the two values are read separately.
     */
    @SerializedName("contact_website")
    @Expose
    private String contactWebsite;
    /**
     * 1 when the doctor makes home visits, 0 otherwise.
     */
    @SerializedName("is_home_visits")
    @Expose
    private Integer isHomeVisits;
    /**
     * 1 when the doctor is in the user's favourites, 0 otherwise; unboxed, so it
     * must be present.
     */
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    /**
     * 1 when reviews are shown, 0 when they are blocked.
     */
    @SerializedName("show_review")
    @Expose
    private Integer showReview;

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public Integer getExperienceYears() {
        return experienceYears;
    }

    public String getImage() {
        return image;
    }

    public String getContactWebsite() {
        return contactWebsite;
    }

    public Integer getIsHomeVisits() {
        return isHomeVisits;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public Integer getShowReview() {
        return showReview;
    }

}
