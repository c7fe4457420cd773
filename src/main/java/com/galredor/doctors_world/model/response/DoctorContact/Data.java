/*
 * Holds the "data" object of the doctorContact reply: one contact block and the list of
 * workplaces.
 */
package com.galredor.doctors_world.model.response.DoctorContact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contact data of one doctor.
 */
public class Data {

    @SerializedName("doctor_contact")
    @Expose
    private DoctorContact doctorContact;
    /**
     * Stays null when the reply has no doctor_hospital key, so readers must check it before
     * iterating.
     */
    @SerializedName("doctor_hospital")
    @Expose
    private List<DoctorHospital> doctorHospital = null;

    public DoctorContact getDoctorContact() {
        return doctorContact;
    }

    public List<DoctorHospital> getDoctorHospital() {
        return doctorHospital;
    }

}
