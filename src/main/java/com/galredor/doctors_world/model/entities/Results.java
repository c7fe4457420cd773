/*
 * Mutable bean for one entry in a doctor result list. It carries an id, a type code, a rating,
 * display strings for name, speciality, tags, picture, address, review count and experience, and a
 * favourite flag. Each accessor only reads or writes its own field.
 */
package com.galredor.doctors_world.model.entities;

public class Results {
    /**
     * Both ints default to 0 until set, and this class gives no meaning to any type value.
     */
    private int Results_id,Results_type;
    private double Results_rate;
    private String Results_DoctorName;
    private String Results_DoctorSpeciality;
    private String Results_DoctorTags;
    private String Results_DoctorPic;
    private String Results_DoctorAddress;
    /**
     * Review count and experience are strings rather than numbers, so they are shown as given and
     * are never summed or compared here.
     */
    private String Results_DoctorReviewsNum;
    private String Results_DoctorExperience;
    /**
     * Fav is a boxed Boolean, so it has three states: null until set, then true or false. Using it
     * directly in a condition while it is still null throws a NullPointerException on unboxing.
     */
    private Boolean Fav;

    public int getResults_id() {
        return Results_id;
    }

    public void setResults_id(int results_id) {
        Results_id = results_id;
    }

    public int getResults_type() {
        return Results_type;
    }

    public void setResults_type(int results_type) {
        Results_type = results_type;
    }

    public double getResults_rate() {
        return Results_rate;
    }

    public void setResults_rate(double results_rate) {
        Results_rate = results_rate;
    }

    public String getResults_DoctorName() {
        return Results_DoctorName;
    }

    public void setResults_DoctorName(String results_DoctorName) {
        Results_DoctorName = results_DoctorName;
    }

    public String getResults_DoctorSpeciality() {
        return Results_DoctorSpeciality;
    }

    public void setResults_DoctorSpeciality(String results_DoctorSpeciality) {
        Results_DoctorSpeciality = results_DoctorSpeciality;
    }

    public String getResults_DoctorTags() {
        return Results_DoctorTags;
    }

    public void setResults_DoctorTags(String results_DoctorTags) {
        Results_DoctorTags = results_DoctorTags;
    }

    public String getResults_DoctorPic() {
        return Results_DoctorPic;
    }

    public void setResults_DoctorPic(String results_DoctorPic) {
        Results_DoctorPic = results_DoctorPic;
    }

    public String getResults_DoctorAddress() {
        return Results_DoctorAddress;
    }

    public void setResults_DoctorAddress(String results_DoctorAddress) {
        Results_DoctorAddress = results_DoctorAddress;
    }

    public String getResults_DoctorReviewsNum() {
        return Results_DoctorReviewsNum;
    }

    public void setResults_DoctorReviewsNum(String results_DoctorReviewsNum) {
        Results_DoctorReviewsNum = results_DoctorReviewsNum;
    }

    public String getResults_DoctorExperience() {
        return Results_DoctorExperience;
    }

    public void setResults_DoctorExperience(String results_DoctorExperience) {
        Results_DoctorExperience = results_DoctorExperience;
    }

    public Boolean getFav() {
        return Fav;
    }

    public void setFav(Boolean fav) {
        Fav = fav;
    }
}
