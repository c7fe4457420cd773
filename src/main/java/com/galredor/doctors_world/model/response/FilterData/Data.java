/*
 * Carries the six option lists of the filter screen, each filled by Gson from its own JSON key and
 * handed out by a plain getter that returns the field itself.
 */
package com.galredor.doctors_world.model.response.FilterData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The filter option lists; a list missing from the JSON stays null and FilterActivity
 * then uses an empty list.
 */
public class Data {

    /**
     * Each list is null when its key is absent, so a caller must check before iterating; the
     * getter returns Gson's own list, so changes made through it are seen by every reader of this
     * object.
     */
    @SerializedName("cities")
    @Expose
    private List<City> cities = null;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("insurances")
    @Expose
    private List<Insurance> insurances = null;
    @SerializedName("genders")
    @Expose
    private List<Gender> genders = null;
    @SerializedName("languages")
    @Expose
    private List<Language> languages = null;
    @SerializedName("levels")
    @Expose
    private List<Level> levels = null;

    public List<City> getCities() {
        return cities;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Insurance> getInsurances() {
        return insurances;
    }

    public List<Gender> getGenders() {
        return genders;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<Level> getLevels() {
        return levels;
    }

}
