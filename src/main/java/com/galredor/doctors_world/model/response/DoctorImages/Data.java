package com.galredor.doctors_world.model.response.DoctorImages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gallery image; MediaImages also reads a JSON array of these from its "ImageArray" extra.
 */
public class Data {

    /**
     * The image URL.
     */
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The "ImageArray" extra is read with the same key, so renaming it leaves both null.
     */
    public String getImage() {
        return image;
    }

}
