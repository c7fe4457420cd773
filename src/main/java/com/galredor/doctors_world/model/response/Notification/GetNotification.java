package com.galredor.doctors_world.model.response.Notification;

/**
 * Reply of listNotifications. No caller reads it, so no field is mapped.
 */
public class GetNotification {

}
