/*
 * Holds the patient's name, gender, birth date, email and mobile as Gson parses them from
 * personal_data; there are no setters.
 */
package com.galredor.doctors_world.model.response.ProfileUserData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Personal data of the patient as shown on the profile tab.
 */
public class PersonalData {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A nested object rather than text; it stays null when the key is absent, so check it before
     * reading its title.
     */
    @SerializedName("gender")
    @Expose
    private Gender gender;
    /**
     * Kept as the server's raw string; no date parsing happens here.
     */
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

    public Gender getGender() {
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
