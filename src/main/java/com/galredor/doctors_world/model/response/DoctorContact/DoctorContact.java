/*
 * Maps the "doctor_contact" object to six read-only strings: mobile, email, website and three
 * social links. Gson fills the private fields by their SerializedName keys, so a field can be
 * renamed freely, but changing a key breaks the mapping silently and leaves that value null.
 */
package com.galredor.doctors_world.model.response.DoctorContact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The doctor's own contact values; a null value hides its row or icon.
 */
public class DoctorContact {

    @SerializedName("contact_mobile")
    @Expose
    private String contactMobile;
    @SerializedName("contact_email")
    @Expose
    private String contactEmail;
    @SerializedName("contact_website")
    @Expose
    private String contactWebsite;
    @SerializedName("contact_facebook")
    @Expose
    private String contactFacebook;
    @SerializedName("contact_linkedin")
    @Expose
    private String contactLinkedin;
    @SerializedName("contact_twitter")
    @Expose
    private String contactTwitter;

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactWebsite() {
        return contactWebsite;
    }

    public String getContactFacebook() {
        return contactFacebook;
    }

    public String getContactLinkedin() {
        return contactLinkedin;
    }

    public String getContactTwitter() {
        return contactTwitter;
    }

}
