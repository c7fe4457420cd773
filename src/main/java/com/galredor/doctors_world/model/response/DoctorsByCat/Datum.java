/*
 * Holds one doctor entry that Gson fills from the JSON keys named by each @SerializedName, through
 * reflection rather than setters. Every field is a boxed or reference type, so a key that is
 * missing or null leaves its field null instead of zero. Only favourite has a setter, so the
 * favourite state can be changed in place on the held object.
 */
package com.galredor.doctors_world.model.response.DoctorsByCat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One doctor card of a category's list.
 */
public class Datum {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * 1 when the doctor is in the user's favourites, 0 otherwise; compared with ==,
     * so a missing value throws when unboxed.
     */
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    /**
     * Float keeps a fractional average such as 4.5; null when the reply omits it.
     */
    @SerializedName("total_rate")
    @Expose
    private Float totalRate;
    @SerializedName("visitors")
    @Expose
    private Integer visitors;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public Integer getFavourite() {
        return favourite;
    }

    /**
     * Overwrites the parsed value on this object alone, so another instance of the same doctor
     * keeps its old value.
     */
    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public Float getTotalRate() {
        return totalRate;
    }

    public Integer getVisitors() {
        return visitors;
    }

}
