/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

/**
 * Patient profile and settings calls of BaseApi: profile show/edit/update, password, contact us and the about page.
 */
public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    public static void register(StubServer s) {
    }
}
