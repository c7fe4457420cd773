package com.galredor.doctors_world.model.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the homeScreen data block; a list stays null when its key is absent.
 */
public class Data {

    /**
     * Each list is null, not empty, when its key is missing, so check each one before binding it.
     */
    @SerializedName("sliders")
    @Expose
    private List<Slider> sliders = null;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("hospitals")
    @Expose
    private List<Hospital> hospitals = null;

    public List<Slider> getSliders() {
        return sliders;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Hospital> getHospitals() {
        return hospitals;
    }

}
