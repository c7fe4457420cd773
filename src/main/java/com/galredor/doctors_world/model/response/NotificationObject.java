package com.galredor.doctors_world.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the JSON text in a push message's "body" data entry.
 */
public class NotificationObject {

    /**
     * Boxed, so it is null when the body JSON has no appointment_id; check before unboxing.
     */
    @SerializedName("appointment_id")
    @Expose
    private Integer appointmentId;
    /**
     * Only type 6 (a booking status change) shows a notification.
     */
    @SerializedName("notification_type")
    @Expose
    private Integer notificationType;

    public Integer getAppointmentId() {
        return appointmentId;
    }

    /**
     * Compare with the int 6, not with another Integer, because == between two boxes compares
     * references.
     */
    public Integer getNotificationType() {
        return notificationType;
    }

}
