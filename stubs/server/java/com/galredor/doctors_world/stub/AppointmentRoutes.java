/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

/**
 * Appointment calls of BaseApi: booking, the patient's appointments, their reviews and notifications.
 */
public final class AppointmentRoutes {

    private AppointmentRoutes() {
    }

    public static void register(StubServer s) {
    }
}
