package com.galredor.doctors_world.model.response.NotificationList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the patient/notifications reply: the list of the patient's notifications.
 */
public class GetNotificationList {

    /**
     * Null, not empty, when the reply has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
