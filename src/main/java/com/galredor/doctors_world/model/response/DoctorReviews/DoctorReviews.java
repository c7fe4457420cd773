package com.galredor.doctors_world.model.response.DoctorReviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the listReview reply: the doctor's rating and reviews.
 */
public class DoctorReviews {

    /**
     * Null when the reply lacks "data"; Gson does not fail on a missing key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
