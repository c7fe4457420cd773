package com.galredor.doctors_world.model.response.FilterResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of search results. An empty list on a later page ends the paging in
 * SearchActivity, which reads no page counters.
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
