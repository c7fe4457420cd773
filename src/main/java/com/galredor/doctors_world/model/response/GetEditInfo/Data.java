/*
 * Gson target for an edit-info reply, pairing the PersonalData object from personal_data with the
 * gender_arr list of GenderArr choices.
 */
package com.galredor.doctors_world.model.response.GetEditInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("personal_data")
    @Expose
    private PersonalData personalData;
    /**
     * Both fields stay null when their key is absent, so check before use.
     */
    @SerializedName("gender_arr")
    @Expose
    private List<GenderArr> genderArr = null;

    public PersonalData getPersonalData() {
        return personalData;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public List<GenderArr> getGenderArr() {
        return genderArr;
    }

    public void setGenderArr(List<GenderArr> genderArr) {
        this.genderArr = genderArr;
    }

}
