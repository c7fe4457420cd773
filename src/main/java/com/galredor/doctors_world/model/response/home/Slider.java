/*
 * Carries one slide's image, title and description as strings parsed from an item of the sliders
 * list.
 */
package com.galredor.doctors_world.model.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the home screen slider.
 */
public class Slider {

    /**
     * Null when the key is absent, like every field here.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
