package com.galredor.doctors_world.model.response.Categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category. The JSON names id, name and image are the same as those of home.Category,
 * which is passed to DoctorsListActivity as JSON and read back as this type.
 */
public class Data {

    /**
     * Renaming a key here or in home.Category breaks the hand-off to DoctorsListActivity without
     * an error: the field just comes back null.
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
