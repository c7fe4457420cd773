package com.galredor.doctors_world.model.response.DoctorsByCat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of doctors of a category. An empty list on a later page ends the paging in
 * DoctorsListActivity, which reads no page counters.
 */
public class Data {

    /**
     * Null rather than empty when the page has no data key, so check for both.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
