package com.galredor.doctors_world.model.response.FilterData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One spoken-language option.
 */
public class Language {

    /**
     * Boxed id; it stays null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Pick state of the filter dialogs; transient, so Gson neither reads nor writes it.
     */
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * False after every parse, because Gson skips transient fields.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag lives only in memory and is lost when filterData is parsed again.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
