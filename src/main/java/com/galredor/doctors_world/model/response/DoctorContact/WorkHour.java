/*
 * Maps one workplace's "work_hour" object to fourteen strings, a from and a to time for each day
 * from Saturday to Friday. The times stay as the server's text and are never parsed here. For
 * example, {"saturday_from":"09:00","saturday_to":"17:00"} gives getSaturdayFrom "09:00" and
 * getSaturdayTo "17:00".
 */
package com.galredor.doctors_world.model.response.DoctorContact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Weekly hours of one workplace; a day whose from time is null is not shown.
 */
public class WorkHour {

    /**
     * Each day is read as a pair of keys named day_from and day_to; a key missing from the reply
     * leaves its field null.
     */
    @SerializedName("saturday_from")
    @Expose
    private String saturdayFrom;
    @SerializedName("saturday_to")
    @Expose
    private String saturdayTo;
    @SerializedName("sunday_from")
    @Expose
    private String sundayFrom;
    @SerializedName("sunday_to")
    @Expose
    private String sundayTo;
    @SerializedName("monday_from")
    @Expose
    private String mondayFrom;
    @SerializedName("monday_to")
    @Expose
    private String mondayTo;
    @SerializedName("tuesday_from")
    @Expose
    private String tuesdayFrom;
    @SerializedName("tuesday_to")
    @Expose
    private String tuesdayTo;
    @SerializedName("wednesday_from")
    @Expose
    private String wednesdayFrom;
    @SerializedName("wednesday_to")
    @Expose
    private String wednesdayTo;
    @SerializedName("thursday_from")
    @Expose
    private String thursdayFrom;
    @SerializedName("thursday_to")
    @Expose
    private String thursdayTo;
    @SerializedName("friday_from")
    @Expose
    private String fridayFrom;
    @SerializedName("friday_to")
    @Expose
    private String fridayTo;

    /**
     * The getters return the raw text or null. They never check that a to time follows its from
     * time, or that a to time exists when a from time does.
     */
    public String getSaturdayFrom() {
        return saturdayFrom;
    }

    public String getSaturdayTo() {
        return saturdayTo;
    }

    public String getSundayFrom() {
        return sundayFrom;
    }

    public String getSundayTo() {
        return sundayTo;
    }

    public String getMondayFrom() {
        return mondayFrom;
    }

    public String getMondayTo() {
        return mondayTo;
    }

    public String getTuesdayFrom() {
        return tuesdayFrom;
    }

    public String getTuesdayTo() {
        return tuesdayTo;
    }

    public String getWednesdayFrom() {
        return wednesdayFrom;
    }

    public String getWednesdayTo() {
        return wednesdayTo;
    }

    public String getThursdayFrom() {
        return thursdayFrom;
    }

    public String getThursdayTo() {
        return thursdayTo;
    }

    public String getFridayFrom() {
        return fridayFrom;
    }

    public String getFridayTo() {
        return fridayTo;
    }

}
