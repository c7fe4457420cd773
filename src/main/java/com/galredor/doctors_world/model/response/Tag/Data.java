package com.galredor.doctors_world.model.response.Tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One doctor card of a tag search.
 */
public class Data {

    /**
     * Boxed, so it stays null when the card has no id key.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    /**
     * The image link as sent; null when the key is missing.
     */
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

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getImage() {
        return image;
    }

    /**
     * Compare with the int 1, not with another Integer, because == between two boxes compares
     * references.
     */
    public Integer getFavourite() {
        return favourite;
    }

}
