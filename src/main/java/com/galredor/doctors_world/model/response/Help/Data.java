/*
 * Holds the image, title and body strings of the about reply, filled by Gson from the same-named
 * keys; each stays null when absent and none has a setter.
 */
package com.galredor.doctors_world.model.response.Help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the about reply; body is HTML.
 */
public class Data {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

}
