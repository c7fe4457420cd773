/*
 * Holds one upcoming appointment entry, filled by Gson through reflection from the @SerializedName
 * keys, with no setters. It shares all eleven of its fields and keys with the past appointment
 * entry, which adds patient_name and status. Each field stays null for a missing key.
 */
package com.galredor.doctors_world.model.response.GetAppointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One upcoming appointment of the patient.
 */
public class CommingAppoint {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The doctor's display name.
     */
    @SerializedName("doctor")
    @Expose
    private String doctor;
    @SerializedName("doctor_image")
    @Expose
    private String doctorImage;
    @SerializedName("speciality")
    @Expose
    private String speciality;
    /**
     * Kept as the raw string from the server; nothing here parses it into a date type.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Two separate phone keys are read; either may be null on its own.
     */
    @SerializedName("phone1")
    @Expose
    private String phone1;
    @SerializedName("phone2")
    @Expose
    private String phone2;
    /**
     * Boxed Doubles, so a missing coordinate is null and must be checked before unboxing for a
     * map.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * 0 for a timed appointment, 1 for first come first served; null shows no label.
     */
    @SerializedName("reservation_type")
    @Expose
    private Integer reservationType;

    public Integer getId() {
        return id;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getReservationType() {
        return reservationType;
    }

}
