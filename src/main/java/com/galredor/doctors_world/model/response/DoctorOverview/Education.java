/*
 * Maps one entry of the overview's "education" list, giving the faculty, the university and the
 * study period.
 */
package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One education entry of the doctor.
 */
public class Education {

    @SerializedName("faculty_name")
    @Expose
    private String facultyName;
    @SerializedName("university_name")
    @Expose
    private String universityName;
    /**
     * Dates stay as the server's text, with no parsing or range check; a null end date simply
     * stays null.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getFacultyName() {
        return facultyName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

}
