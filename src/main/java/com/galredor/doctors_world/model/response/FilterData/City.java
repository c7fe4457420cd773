package com.galredor.doctors_world.model.response.FilterData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One city with its areas; the area dialog offers the areas of the picked cities.
 */
public class City {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    /**
     * Null when the city has no areas key, so a loop over the picked cities' areas must skip it.
     */
    @SerializedName("areas")
    @Expose
    private List<Area> areas = null;
    /**
     * Pick state of the filter dialogs; transient, so Gson neither reads nor writes it.
     */
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public List<Area> getAreas() {
        return areas;
    }

    /**
     * False after every parse, because Gson skips transient fields.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag lives only in memory; a fresh parse of filterData clears every pick.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
