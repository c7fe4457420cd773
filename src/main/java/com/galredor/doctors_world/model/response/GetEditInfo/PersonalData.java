/*
 * Holds the patient's name, gender, birthday, email and mobile as Gson parses them from the named
 * keys, with no setters.
 */
package com.galredor.doctors_world.model.response.GetEditInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Personal data of the patient as edited; gender has the same shape as a gender_arr entry.
 */
public class PersonalData {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A nested object, not a plain id: Gson builds a GenderArr from it, whose toString returns the
     * title; null when the key is absent.
     */
    @SerializedName("gender")
    @Expose
    private GenderArr gender;
    @SerializedName("birth_day")
    @Expose
    private String birthDay;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getName() {
        return name;
    }

    public GenderArr getGender() {
        return gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

}
