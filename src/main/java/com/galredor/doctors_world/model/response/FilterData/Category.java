package com.galredor.doctors_world.model.response.FilterData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One speciality with its services (tags); the services dialog offers the tags of the
 * picked categories.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the category has no tags key, so a loop over the picked categories' tags must skip
     * it.
     */
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = null;
    /**
     * Pick state of the filter dialogs; transient, so Gson neither reads nor writes it.
     */
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Tag> getTags() {
        return tags;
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
