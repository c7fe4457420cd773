package com.galredor.doctors_world.model.response.FilterData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One area of a city.
 */
public class Area {

    /**
     * Boxed id; it stays null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("area_name")
    @Expose
    private String areaName;
    /**
     * Pick state of the filter dialogs; transient, so Gson neither reads nor writes it.
     */
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * False after every parse, because Gson skips transient fields and the default applies.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag lives only in memory; a fresh parse of filterData starts every area unpicked.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
