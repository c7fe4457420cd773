package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tag (service) of the doctor; its slug is the applyFilter "tag" value.
 */
public class Tags {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The title is not a filter value. Renaming this key leaves the slug null, and filtering by
     * tag stops working without an error.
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
