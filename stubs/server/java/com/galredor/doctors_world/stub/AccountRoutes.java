/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

/**
 * Account calls of BaseApi: login, register, password forget, social login, the OAuth token exchange and profile completion.
 */
public final class AccountRoutes {

    private AccountRoutes() {
    }

    public static void register(StubServer s) {
    }
}
