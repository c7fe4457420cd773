/*
 * Plain mutable holder for one hospital's contact record: name, address, two phone numbers, mail,
 * cost, SMS, the Fb, Insta and Twitter fields, a map position, an id and a list of DrTime entries.
 * Every field keeps its Java default (null for strings and the list, 0.0 for coordinates, 0 for
 * id) until its setter runs, and no setter checks its argument.
 */
package com.galredor.doctors_world.model.entities;

import java.util.List;

public class Contacts {
    private String HospitalName;
    private String HospitalAddress;
    private String HospitalFirstPhone;
    private String HospitalSecondPhone;
    private String HospitalMail;
    /**
     * Cost is kept as text, so whatever format the source gives is stored as is and nothing
     * numeric is done with it here.
     */
    private String HospitalCost;
    private String HospitalSms;
    /**
     * Lat and Lng are primitives, so an unset position reads as 0.0, 0.0 rather than null and
     * looks the same as a real point at that spot.
     */
    private double Lat;
    private double Lng;
    private String HospitalFb;
    private String HospitalInsta;
    private String HospitalTwitter;
    private int id;
    /**
     * The list is stored and handed out by reference, so changes made to the list given to
     * setTimes, or to the one returned by getTimes, show up in this object.
     */
    private List<DrTime> times;
    public String getHospitalFb() {
        return HospitalFb;
    }

    public void setHospitalFb(String hospitalFb) {
        HospitalFb = hospitalFb;
    }

    public String getHospitalInsta() {
        return HospitalInsta;
    }

    public void setHospitalInsta(String hospitalInsta) {
        HospitalInsta = hospitalInsta;
    }

    public String getHospitalTwitter() {
        return HospitalTwitter;
    }

    public void setHospitalTwitter(String hospitalTwitter) {
        HospitalTwitter = hospitalTwitter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getHospitalAddress() {
        return HospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        HospitalAddress = hospitalAddress;
    }

    public String getHospitalCost() {
        return HospitalCost;
    }

    public void setHospitalCost(String hospitalCost) {
        HospitalCost = hospitalCost;
    }

    public String getHospitalSms() {
        return HospitalSms;
    }

    public void setHospitalSms(String hospitalSms) {
        HospitalSms = hospitalSms;
    }

    public String getHospitalSecondPhone() {
        return HospitalSecondPhone;
    }

    public void setHospitalSecondPhone(String hospitalSecondPhone) {
        HospitalSecondPhone = hospitalSecondPhone;
    }

    public String getHospitalFirstPhone() {
        return HospitalFirstPhone;
    }

    public void setHospitalFirstPhone(String hospitalFirstPhone) {
        HospitalFirstPhone = hospitalFirstPhone;
    }

    public String getHospitalMail() {
        return HospitalMail;
    }

    public void setHospitalMail(String hospitalMail) {
        HospitalMail = hospitalMail;
    }

    public List<DrTime> getTimes() {
        return times;
    }

    public void setTimes(List<DrTime> times) {
        this.times = times;
    }

}
