package com.galredor.doctors_world.model.response.SendAppointment;

/**
 * Reply of handleAppointment (the guest booking). No caller reads it, so no field is mapped.
 */
public class SendAppointment {

}
