/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonObject;

/**
 * Search calls of BaseApi: applyFilter, filterData, doctorsByCategory and the favourites.
 */
public final class SearchRoutes {

    private SearchRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/applyFilter", SearchRoutes::applyFilter);
        s.route("POST", "{lang}/addFavourite", r -> favourite(r, true));
        s.route("POST", "{lang}/removeFavourite", r -> favourite(r, false));
    }

    /** applyFilter: its single "tag" or "insurance" form is the older screens'; else the search. */
    static Reply applyFilter(Request r) {
        if (r.has("tag") || r.has("insurance")) {
            return OldProfileRoutes.singleFilter(r);
        }
        return search(r);
    }

    /** The search: keyword, the "...[]" filters and paging. */
    static Reply search(Request r) {
        return Reply.error(501, "not written yet");
    }

    /** addFavourite / removeFavourite: kept per device token; the id is a doctor's or a hospital's. */
    static Reply favourite(Request r, boolean add) {
        String device = r.param("device_token");
        Integer id = r.intParam("doctor_id");
        if (device == null || id == null) {
            return Reply.error(422, "device_token and doctor_id are required");
        }
        if (add) {
            r.store().addFavourite(device, id);
        } else {
            r.store().removeFavourite(device, id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        return Reply.ok(o);
    }
}
