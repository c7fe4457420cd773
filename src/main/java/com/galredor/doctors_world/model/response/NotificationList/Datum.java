package com.galredor.doctors_world.model.response.NotificationList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of the patient's list.
 */
public class Datum {

    /**
     * 1 patient message, 2 and 3 booking status, 4 review request, 5 general;
     * compared with == after unboxing, so it must be present.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("doctor_name")
    @Expose
    private String doctorName;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    /**
     * Boxed, so it stays null when the key is missing; check before unboxing.
     */
    @SerializedName("appointment_id")
    @Expose
    private Integer appointmentId;

    /**
     * Compare the result with an int literal. == between two Integer objects compares references,
     * not values.
     */
    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public Integer getAppointmentId() {
        return appointmentId;
    }

}
