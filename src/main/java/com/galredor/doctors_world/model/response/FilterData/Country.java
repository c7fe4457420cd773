/*
 * Holds one country's name and code, filled by Gson from country_name and country_code; either
 * stays null when its key is absent, and neither has a setter.
 */
package com.galredor.doctors_world.model.response.FilterData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country of the home screen's country list.
 */
public class Country {

    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("country_code")
    @Expose
    private String countryCode;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

}
