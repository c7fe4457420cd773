package com.galredor.doctors_world.model.response.Tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the applyFilter reply when searching by one tag: a plain list of doctor
 * cards under data.
 */
public class GetTagResult {

    /**
     * A null list means the reply had no data key. An empty list means the search found no
     * doctors.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

}
