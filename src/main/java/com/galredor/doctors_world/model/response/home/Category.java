package com.galredor.doctors_world.model.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category (specialization) of the home screen. The JSON names id, name and image are
 * the same as those of Categories.Data, which reads a Category passed as JSON in an Intent.
 */
public class Category {

    /**
     * A Java field can be renamed without harm, but changing one of these keys breaks the Intent
     * round trip.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

}
