/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Home screen calls of BaseApi: homeScreen (SplashScreen, read by HomeFragment), saveDevice and
 * saveLanguage (HomeFragment). Replies use the app's envelope {"code": 200, "data": ...}.
 */
public final class HomeRoutes {

    private HomeRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/homeScreen", HomeRoutes::homeScreen);
        s.route("POST", "saveDevice", HomeRoutes::saveDevice);
        s.route("POST", "{lang}/saveLanguage", HomeRoutes::saveLanguage);
    }

    /** {"code": 200, "data": data}: the success envelope of the app's Get* models. */
    public static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", data);
        return o;
    }

    /**
     * model/response/home: GetHomeData {code, data: Data {sliders: [Slider {image, title,
     * description}], categories: [Category {id, name, image}], hospitals: [Hospital {id, name,
     * address, logo, total_reviews, total_rate}]}}.
     */
    static Reply homeScreen(Request r) {
        Store st = r.store();
        String lang = r.lang();
        JsonObject data = new JsonObject();

        JsonArray sliders = new JsonArray();
        for (JsonElement e : st.sliders()) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("image", r.url(Store.str(s, "image")));
            o.addProperty("title", Store.text(s, "title", lang));
            o.addProperty("description", Store.text(s, "description", lang));
            sliders.add(o);
        }
        data.add("sliders", sliders);

        data.add("categories", categories(r));

        JsonArray hospitals = new JsonArray();
        for (JsonElement e : st.hospitals()) {
            hospitals.add(hospitalRow(r, e.getAsJsonObject()));
        }
        data.add("hospitals", hospitals);
        return Reply.ok(envelope(data));
    }

    /** Specialities as the app's Category / Categories.Data read them: [{id, name, image}]. */
    public static JsonArray categories(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().categories()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.intOf(c, "id", 0));
            o.addProperty("name", Store.text(c, "name", r.lang()));
            o.addProperty("image", r.url(Store.str(c, "image")));
            out.add(o);
        }
        return out;
    }

    /** A hospital card: {id, name, address, logo, total_reviews, total_rate}. */
    public static JsonObject hospitalRow(Request r, JsonObject h) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.intOf(h, "id", 0));
        o.addProperty("name", Store.text(h, "name", r.lang()));
        o.addProperty("address", Store.text(h, "address", r.lang()));
        o.addProperty("logo", r.url(Store.str(h, "image")));
        o.addProperty("total_reviews", r.store().arrayOf(h, "reviews").size());
        o.addProperty("total_rate", h.has("rate") ? h.get("rate").getAsFloat() : null);
        return o;
    }

    /** Form device_token, type. The app's SaveDeviceId maps no field; it only checks the status. */
    static Reply saveDevice(Request r) {
        String token = r.param("device_token");
        if (token == null || token.isEmpty()) return Reply.error(422, "device_token is required");
        Integer type = r.intParam("type");
        JsonObject d = r.store().registerDevice(token, type == null ? 0 : type);
        JsonObject data = new JsonObject();
        data.addProperty("device_token", token);
        data.add("type", d.get("type"));
        return Reply.ok(envelope(data));
    }

    /** Form device_token; the language is the {lang} segment. SaveLanguage maps no field either. */
    static Reply saveLanguage(Request r) {
        String token = r.param("device_token");
        if (token == null || token.isEmpty()) return Reply.error(422, "device_token is required");
        r.store().setDeviceLanguage(token, r.lang());
        JsonObject data = new JsonObject();
        data.addProperty("device_token", token);
        data.addProperty("lang", r.lang());
        return Reply.ok(envelope(data));
    }
}
