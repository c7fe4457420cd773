package com.galredor.doctors_world.model.response.CompleteProfileData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gender choice. toString gives the title, which is what a Spinner shows.
 */
public class Gender {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Kept so Gson can create instances through a no-argument constructor; without it only
     * Gender(String) would remain.
     */
    public Gender() {
    }

    /**
     * Builds an entry with a title and a null id, used as the hint row of a Spinner.
     */
    public Gender(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }

    /**
     * Null for the hint row, so a null id means no gender was chosen.
     */
    public Integer getId() {
        return id;
    }

}
