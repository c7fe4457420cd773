/*
 * Maps the overview's "data" object into three parts, the doctor itself and the lists of education
 * and career entries, each read by its own getter.
 */
package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The doctor's overview, education and career; insurances and tags hang off the doctor.
 */
public class Data {

    @SerializedName("doctor")
    @Expose
    private Doctor doctor;
    /**
     * Both lists stay null when their key is absent, so callers must check them before iterating.
     */
    @SerializedName("education")
    @Expose
    private List<Education> education = null;
    @SerializedName("careers")
    @Expose
    private List<Career> careers = null;

    public Doctor getDoctor() {
        return doctor;
    }

    public List<Education> getEducation() {
        return education;
    }

    public List<Career> getCareers() {
        return careers;
    }

}
