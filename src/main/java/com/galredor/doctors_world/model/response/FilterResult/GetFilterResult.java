package com.galredor.doctors_world.model.response.FilterResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the applyFilter reply: one page of doctors under data.data.
 */
public class GetFilterResult {

    /**
     * Here data is an object that holds the page's list, while GetInsurenceResult reads data as
     * the list itself.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
