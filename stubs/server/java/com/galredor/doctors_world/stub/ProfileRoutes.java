/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.format.DateTimeParseException;

/**
 * Patient profile and settings calls of BaseApi: profile show/edit/update, password, contact us and the about page.
 * The patient is the one of the Authorization header (401 without one). A refused change answers HTTP 200 with
 * {"code": 400, "message": ...}, the body code the app's UpdateInfoResponse / UpdatePassResponse read.
 */
public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    public static void register(StubServer s) {
        s.route("GET", "{lang}/patient/profile/show", r -> withPatient(r, p -> personal(r, p, false)));
        s.route("GET", "{lang}/patient/profile/edit-personal", r -> withPatient(r, p -> personal(r, p, true)));
        s.route("POST", "{lang}/patient/profile/update-personal", r -> withPatient(r, p -> updatePersonal(r, p)));
        s.route("POST", "{lang}/patient/profile/update_password", r -> withPatient(r, p -> updatePassword(r, p)));
        s.route("POST", "{lang}/patient/contact", ProfileRoutes::contact);
        s.route("POST", "{lang}/about", ProfileRoutes::about);
    }

    private interface PatientHandler {
        Reply handle(JsonObject patient);
    }

    private static Reply withPatient(Request r, PatientHandler h) {
        JsonObject p = r.patient();
        return p == null ? Reply.error(401, "Unauthenticated") : h.handle(p);
    }

    /** {id, title} of a seed gender, or null. */
    private static JsonObject gender(Request r, JsonObject g) {
        if (g == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.intOf(g, "id", 0));
        o.addProperty("title", Store.text(g, "name", r.lang()));
        return o;
    }

    /**
     * profile/show: {data: {personal_data: {name, gender {id, title}, birth_day, email, mobile}}};
     * edit-personal adds data.gender_arr [{id, title}].
     */
    static Reply personal(Request r, JsonObject p, boolean withGenders) {
        JsonObject pd = new JsonObject();
        pd.addProperty("name", Store.str(p, "name"));
        int gid = Store.intOf(p, "gender_id", -1);
        pd.add("gender", gender(r, gid < 0 ? null : r.store().gender(gid)));
        pd.addProperty("birth_day", Store.str(p, "birth_day"));
        pd.addProperty("email", Store.str(p, "email"));
        pd.addProperty("mobile", Store.str(p, "mobile"));
        JsonObject data = new JsonObject();
        data.add("personal_data", pd);
        if (withGenders) {
            JsonArray genders = new JsonArray();
            for (JsonElement g : r.store().genders()) genders.add(gender(r, g.getAsJsonObject()));
            data.add("gender_arr", genders);
        }
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** Form name, birth_day, gender_id, mobile, email: all required; the email must be free. */
    static Reply updatePersonal(Request r, JsonObject p) {
        String name = r.param("name"), day = r.param("birth_day"), mobile = r.param("mobile"), email = r.param("email");
        Integer gender = r.intParam("gender_id");
        if (Store.blank(name) || Store.blank(day) || Store.blank(mobile) || Store.blank(email) || gender == null) {
            return Reply.refused("name, birth_day, gender_id, mobile and email are required");
        }
        if (r.store().gender(gender) == null) return Reply.refused("unknown gender_id");
        JsonObject owner = r.store().patientByEmail(email);
        if (owner != null && owner != p) return Reply.refused("email already taken");
        String date;
        try {
            date = Store.isoDate(day);
        } catch (DateTimeParseException e) {
            return Reply.refused("birth_day is not a date");
        }
        p.addProperty("name", name.trim());
        p.addProperty("birth_day", date);
        p.addProperty("gender_id", gender);
        p.addProperty("mobile", mobile.trim());
        p.addProperty("email", email.trim());
        return personal(r, p, false);
    }

    /** Form old_password, new_password, new_password_confirm: the old one must match, the new twice alike, 6+ chars. */
    static Reply updatePassword(Request r, JsonObject p) {
        String old = r.param("old_password"), pw = r.param("new_password");
        if (old == null || !old.equals(Store.str(p, "password"))) return Reply.refused("old password is wrong");
        if (pw == null || pw.length() < 6) return Reply.refused("new password must have 6 characters or more");
        if (!pw.equals(r.param("new_password_confirm"))) return Reply.refused("passwords do not match");
        p.addProperty("password", pw);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        return Reply.ok(o);
    }

    /** Form message (required); kept with the patient's id (null for a guest). data: a receipt text. */
    static Reply contact(Request r) {
        String message = r.param("message");
        if (Store.blank(message)) return Reply.error(422, "message is required");
        JsonObject p = r.patient();
        JsonObject m = r.store().addContactMessage(p == null ? null : Store.intOf(p, "id", 0), message);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("data", "Message " + Store.str(m, "id") + " received");
        return Reply.ok(o);
    }

    /** The seed's about page: {data: {title, body (HTML), image}}. */
    static Reply about(Request r) {
        JsonObject a = r.store().about();
        JsonObject data = new JsonObject();
        data.addProperty("title", Store.text(a, "title", r.lang()));
        data.addProperty("body", Store.text(a, "body", r.lang()));
        data.addProperty("image", r.url(Store.str(a, "image")));
        return Reply.ok(HomeRoutes.envelope(data));
    }

}
