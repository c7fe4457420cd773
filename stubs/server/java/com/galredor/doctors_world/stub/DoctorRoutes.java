/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

/**
 * Doctor and hospital profile calls of BaseApi: doctorProfile and entityProfile.
 */
public final class DoctorRoutes {

    private DoctorRoutes() {
    }

    public static void register(StubServer s) {
    }
}
