/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

/**
 * One route of the stand-in server: turns a {@link Request} into a {@link Reply}.
 * A thrown exception becomes a 500 reply carrying the exception's message.
 */
@FunctionalInterface
public interface Handler {
    Reply handle(Request r) throws Exception;
}
