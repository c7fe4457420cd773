/*
 * One doctor from a hospital profile's doctors list. Gson maps it both from the server reply and
 * from JSON passed between screens, so the SerializedName keys define both formats.
 */
package com.galredor.doctors_world.model.response.hospitalProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One doctor working at a hospital. The list is also passed to HospitalDoctorListActivity
 * as Gson JSON and read back as this type.
 */
public class Doctor {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The field names match their keys, but renaming a field does not change the JSON, since
     * SerializedName fixes the key.
     */
    @SerializedName("about_me")
    @Expose
    private String about_me;
    @SerializedName("job_title")
    @Expose
    private String job_title;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Getter names follow the snake_case fields, unlike getCategoryName.
     */
    public String getAbout_me() {
        return about_me;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

}
