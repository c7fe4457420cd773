package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One insurance the doctor accepts; its slug is the applyFilter "insurance" value.
 */
public class Insurance {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The title is not a filter value. Renaming this key leaves the slug null, and filtering by
     * insurance stops working without an error.
     */
    @SerializedName("slug")
    @Expose
    private String slug;

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

}
