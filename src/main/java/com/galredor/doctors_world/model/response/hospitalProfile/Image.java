package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of a hospital or doctor profile.
 */
public class Image {

    /**
     * The link as sent; null when the key is missing.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

}
