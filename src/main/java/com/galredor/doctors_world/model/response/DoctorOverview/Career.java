/*
 * Maps one entry of the overview's "careers" list, giving the hospital, the job title and the
 * period worked there.
 */
package com.galredor.doctors_world.model.response.DoctorOverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One career entry of the doctor.
 */
public class Career {

    @SerializedName("hospital_name")
    @Expose
    private String hospitalName;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    /**
     * The start and end dates are kept as the text the server sends; nothing here parses them or
     * checks their order.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getHospitalName() {
        return hospitalName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

}
