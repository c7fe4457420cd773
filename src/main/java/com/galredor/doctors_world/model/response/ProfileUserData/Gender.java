package com.galredor.doctors_world.model.response.ProfileUserData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gender of the patient; only its title is shown.
 */
public class Gender {

    /**
     * Gender arrives here as an object with a title, not as a plain string.
     */
    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
