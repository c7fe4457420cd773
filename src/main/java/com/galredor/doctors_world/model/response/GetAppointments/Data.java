/*
 * Gson target that splits an appointments reply into upcoming entries (commingAppoints) and past
 * entries (previousAppoints), each read from the JSON key of the same name.
 */
package com.galredor.doctors_world.model.response.GetAppointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Either list stays null if its key is missing, so a missing list and an empty one differ and
     * need a null check before size or iteration.
     */
    @SerializedName("commingAppoints")
    @Expose
    private List<CommingAppoint> commingAppoints = null;
    @SerializedName("previousAppoints")
    @Expose
    private List<PreviousAppoint> previousAppoints = null;

    public List<CommingAppoint> getCommingAppoints() {
        return commingAppoints;
    }

    public void setCommingAppoints(List<CommingAppoint> commingAppoints) {
        this.commingAppoints = commingAppoints;
    }

    public List<PreviousAppoint> getPreviousAppoints() {
        return previousAppoints;
    }

    public void setPreviousAppoints(List<PreviousAppoint> previousAppoints) {
        this.previousAppoints = previousAppoints;
    }

}
