/*
 * Holds the booked appointment's patient name, date, waiting time, address, phone and map
 * position, filled by Gson from the named keys; no field has a setter.
 */
package com.galredor.doctors_world.model.response.GetAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of one booked appointment, shown on the booking status screen.
 */
public class Data {

    @SerializedName("patient_name")
    @Expose
    private String patientName;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * lat and lng are boxed Doubles that are null when the reply omits them, so unboxing one for a
     * map position needs a null check first.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public String getPatientName() {
        return patientName;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

}
