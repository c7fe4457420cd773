/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

/**
 * Calls of the older doctor-profile screens: doctorCard, appointment, doctorOverview, doctorContact, listReview, addReview, similarDoctors, listVideos, and the tag and insurance forms of applyFilter.
 */
public final class OldProfileRoutes {

    private OldProfileRoutes() {
    }

    public static void register(StubServer s) {
    }

    /** applyFilter with a single "tag" or "insurance" field (see SearchRoutes.applyFilter). */
    static Reply singleFilter(Request r) {
        return Reply.error(501, "not written yet");
    }
}
