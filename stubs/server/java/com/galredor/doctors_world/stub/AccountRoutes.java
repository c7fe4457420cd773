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
 * Account calls of BaseApi: login, register, password forget, social login, the OAuth token exchange and profile completion.
 *
 * <p>Replies are HTTP 200 with the app's result code in the body: {"code": 200, ...} or
 * {"code": 400, "message": ...} (wrong password, taken or unknown email, a missing field), which is
 * what the app's models read. A missing or unknown Authorization header is a 401.
 *
 * <p>Social sign-in: the provider's own server is not reachable, so the provider's access token
 * stands for the account. A patient signed in through a provider keeps "provider" and
 * "provider_token" (the provider's access token); the same provider and token find that patient
 * again. The OAuth "token" call turns a Google server auth code into the access token
 * "google-" + code, so the same code stands for the same Google account.
 */
public final class AccountRoutes {

    private AccountRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/patient/login", AccountRoutes::login);
        s.route("POST", "{lang}/patient/register", AccountRoutes::register);
        s.route("POST", "{lang}/patient/password/forget", AccountRoutes::forget);
        s.route("POST", "{lang}/patient/login-social", AccountRoutes::loginSocial);
        s.route("POST", "token", AccountRoutes::token);
        s.route("GET", "{lang}/patient/profile/complete", AccountRoutes::completeData);
        s.route("POST", "{lang}/patient/profile/complete", AccountRoutes::complete);
    }

    /** {"token_type", "access_token"} of a patient. */
    private static JsonObject userToken(JsonObject p) {
        JsonObject t = new JsonObject();
        t.addProperty("token_type", Store.str(p, "token_type"));
        t.addProperty("access_token", Store.str(p, "access_token"));
        return t;
    }

    /** Form email, password -> LoginResponse {code, data {user_token, complete_profile (0/1)}}. */
    static Reply login(Request r) {
        JsonObject p = r.store().patientByEmail(r.param("email"));
        String password = r.param("password");
        if (p == null || password == null || !password.equals(Store.str(p, "password"))) {
            return Reply.refused("wrong email or password");
        }
        JsonObject data = new JsonObject();
        data.add("user_token", userToken(p));
        data.addProperty("complete_profile", Store.isProfileComplete(p) ? 1 : 0);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** Form email, password, password_confirm, mobile -> RegisterResponse {code}. */
    static Reply register(Request r) {
        String email = r.param("email");
        String password = r.param("password");
        if (Store.blank(email) || Store.blank(password) || Store.blank(r.param("mobile"))) {
            return Reply.refused("email, password and mobile are required");
        }
        if (!password.equals(r.param("password_confirm"))) return Reply.refused("the passwords do not match");
        if (r.store().patientByEmail(email) != null) return Reply.refused("the email is already registered");
        JsonObject p = r.store().addPatient(email.trim(), password, r.param("mobile"));
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.intOf(p, "id", 0));
        data.addProperty("email", Store.str(p, "email"));
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** Form email -> ForgetPassResponse {code}: 200 for a registered email, else 400. */
    static Reply forget(Request r) {
        JsonObject p = r.store().patientByEmail(r.param("email"));
        if (p == null) return Reply.refused("the email is not registered");
        JsonObject data = new JsonObject();
        data.addProperty("email", Store.str(p, "email"));
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /**
     * Form access_token, provider ("facebook"/"google") -> LoginSocial {code, data {user_token
     * {token_type, access_token, process_type}}}: finds the patient of that provider and token or
     * creates one; process_type 0 when the profile is complete, else 1 (always 1 for a new one).
     */
    static Reply loginSocial(Request r) {
        String token = r.param("access_token");
        String provider = r.param("provider");
        if (Store.blank(token) || !("facebook".equals(provider) || "google".equals(provider))) {
            return Reply.error(422, "access_token and provider (facebook or google) are required");
        }
        JsonObject p = null;
        for (JsonElement e : r.store().patients()) {
            JsonObject o = e.getAsJsonObject();
            if (provider.equals(Store.str(o, "provider")) && token.equals(Store.str(o, "provider_token"))) p = o;
        }
        if (p == null) {
            p = r.store().addPatient(null, null, null);
            p.addProperty("provider", provider);
            p.addProperty("provider_token", token);
        }
        JsonObject t = userToken(p);
        t.addProperty("process_type", Store.isProfileComplete(p) ? 0 : 1);
        JsonObject data = new JsonObject();
        data.add("user_token", t);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** OAuth 2.0 authorization-code exchange: form grant_type, code -> GoogleToken {access_token}. */
    static Reply token(Request r) {
        String code = r.param("code");
        if (!"authorization_code".equals(r.param("grant_type")) || Store.blank(code)) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_grant");
            return Reply.status(400, o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "google-" + code.trim());
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3600);
        return Reply.ok(o);
    }

    /** GET, signed in -> CompleteProfileData {code, data {gender [{id, title}]}}. */
    static Reply completeData(Request r) {
        if (r.patient() == null) return Reply.error(401, "not signed in");
        JsonArray genders = new JsonArray();
        for (JsonElement e : r.store().genders()) {
            JsonObject g = new JsonObject();
            g.addProperty("id", Store.intOf(e.getAsJsonObject(), "id", 0));
            g.addProperty("title", Store.text(e.getAsJsonObject(), "name", r.lang()));
            genders.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("gender", genders);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /**
     * Form name, birth_day (y-M-d, stored as yyyy-MM-dd), gender_id; the fields sent are stored on
     * the signed-in patient -> UpdateInfoResponse {code}.
     */
    static Reply complete(Request r) {
        JsonObject p = r.patient();
        if (p == null) return Reply.error(401, "not signed in");
        if (Store.blank(r.param("name"))) return Reply.refused("the name is required");
        String birthDay = null;
        if (r.has("birth_day")) {
            try {
                birthDay = Store.isoDate(r.param("birth_day"));
            } catch (DateTimeParseException e) {
                return Reply.refused("birth_day is not a date");
            }
        }
        Integer genderId = r.intParam("gender_id");
        if (r.has("gender_id") && (genderId == null || r.store().gender(genderId) == null)) {
            return Reply.refused("unknown gender_id");
        }
        p.addProperty("name", r.param("name"));
        if (birthDay != null) p.addProperty("birth_day", birthDay);
        if (genderId != null) p.addProperty("gender_id", genderId);
        JsonObject data = new JsonObject();
        data.addProperty("complete_profile", Store.isProfileComplete(p) ? 1 : 0);
        return Reply.ok(HomeRoutes.envelope(data));
    }
}
