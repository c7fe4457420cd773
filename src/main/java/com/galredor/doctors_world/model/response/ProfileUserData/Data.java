/*
 * Wraps the personal_data object of a profile/show reply; Gson fills the field and nothing here
 * changes it.
 */
package com.galredor.doctors_world.model.response.ProfileUserData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the profile/show reply.
 */
public class Data {

    @SerializedName("personal_data")
    @Expose
    private PersonalData personalData;

    /**
     * Null when the reply has no personal_data key.
     */
    public PersonalData getPersonalData() {
        return personalData;
    }

}
