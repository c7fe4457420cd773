/*
 * Holds the university, faculty and end date of the doctor's education as plain strings; Gson
 * leaves each null when its key is missing.
 */
package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The doctor's degree.
 */
public class Education {

    @SerializedName("university_name")
    @Expose
    private String universityName;
    @SerializedName("faculty_name")
    @Expose
    private String facultyName;
    /**
     * Raw text from the server; it is not parsed as a date.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getUniversityName() {
        return universityName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getEndDate() {
        return endDate;
    }

}
