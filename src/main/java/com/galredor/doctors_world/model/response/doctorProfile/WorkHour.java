package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One working day of the doctor's Appointments tab: its name and dates, its from/to
 * hours and its time slots.
 */
public class WorkHour {

    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("day_date")
    @Expose
    private String dayDate;
    /**
     * The date in English digits, sent with the booking.
     */
    @SerializedName("day_date_en")
    @Expose
    private String dayDateEn;
    /**
     * from and to are display text. For a first-in, first-out doctor they are all a day shows.
     */
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    /**
     * Null when the key is missing. setAppointments replaces the whole list.
     */
    @SerializedName("appointments")
    @Expose
    private List<Appointment> appointments = null;
    /**
     * Whether the day shows only its first slots and a "more" entry; screen state,
     * transient, so Gson neither reads nor writes it.
     */
    private transient boolean showMore;

    public String getDay() {
        return day;
    }

    public String getDayDate() {
        return dayDate;
    }

    public String getDayDateEn() {
        return dayDateEn;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * Returns the list itself, not a copy, so edits made through it change this day.
     */
    public List<Appointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

}
