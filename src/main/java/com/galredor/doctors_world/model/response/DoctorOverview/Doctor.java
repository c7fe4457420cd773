/*
 * Maps the "doctor" object of the overview: the personal details as text, the count of cases
 * treated, and the lists of insurances and tags. Gson fills each field by its SerializedName key,
 * and any key missing from the reply leaves its field null.
 */
package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The doctor part of the overview.
 */
public class Doctor {

    /**
     * HTML text; the screen shows its visible text only.
     */
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("nationality")
    @Expose
    private String nationality;
    @SerializedName("language_spoken")
    @Expose
    private String languageSpoken;
    /**
     * Boxed Integer, so it is null when the key is missing; unboxing it without a check would
     * throw.
     */
    @SerializedName("cases_treated")
    @Expose
    private Integer casesTreated;
    /**
     * Both lists stay null rather than empty when the reply leaves them out.
     */
    @SerializedName("insurance")
    @Expose
    private List<Insurance> insurance = null;
    @SerializedName("tags")
    @Expose
    private List<Tags> tags = null;

    public String getAboutMe() {
        return aboutMe;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }

    public String getLanguageSpoken() {
        return languageSpoken;
    }

    public Integer getCasesTreated() {
        return casesTreated;
    }

    public List<Insurance> getInsurance() {
        return insurance;
    }

    public List<Tags> getTags() {
        return tags;
    }

}
