/*
 * Top level of the profile/show reply; getData().getPersonalData() reaches the patient's fields,
 * and each step is null if its key is absent.
 */
package com.galredor.doctors_world.model.response.ProfileUserData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the profile/show reply.
 */
public class ProfileUserData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
