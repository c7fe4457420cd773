/*
 * Gson target for the data block of a profile-completion reply, holding the gender, hieght and
 * bloodGroup option lists under their JSON keys.
 */
package com.galredor.doctors_world.model.response.CompleteProfileData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("gender")
    @Expose
    private List<Gender> gender = null;
    @SerializedName("hieght")
    @Expose
    private List<String> hieght = null;
    @SerializedName("bloodGroup")
    @Expose
    private List<String> bloodGroup = null;

    public List<Gender> getGender() {
        return gender;
    }

    public void setGender(List<Gender> gender) {
        this.gender = gender;
    }

    public List<String> getHieght() {
        return hieght;
    }

    public void setHieght(List<String> hieght) {
        this.hieght = hieght;
    }

    public List<String> getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(List<String> bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

}
