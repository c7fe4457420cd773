/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The in-memory data of the stand-in server: the seed (classpath resource /seed.json, described in
 * stubs/server/SEED.md) plus whatever the app's calls create. Every server has its own Store, so
 * each test starts from the seed.
 *
 * <p>Seed accessors return the LIVE Gson objects: changes to them are what later calls see. When
 * building a reply, make new JsonObjects (or {@code deepCopy()}) instead of editing seed objects.
 * Localized texts in the seed are either a plain string or {"en": "...", "ar": "..."}: read them
 * with {@link #text(JsonElement, String)}. Image fields hold server-relative paths
 * ("images/doctor1.png"): make them absolute with Request.url(path).
 *
 * <p>Ids: doctors 1..12, hospitals 101..104 (so a favourite id tells which one it is), workplaces
 * 1001.., everything else small numbers. New records get ids above every id in use.
 */
public class Store {

    private final JsonObject seed;
    /** device_token -> device {"device_token", "type", "lang"}. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** device_token -> favourite doctor/hospital ids, in the order added. */
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final JsonArray contactMessages = new JsonArray();
    private int nextId = 100000;

    /** Loads /seed.json from the classpath. */
    public Store() {
        this(loadSeed("/seed.json"));
    }

    /** Uses the given seed object (not copied). */
    public Store(JsonObject seed) {
        this.seed = seed;
        for (String k : new String[]{"patients", "appointments", "notifications"}) {
            if (!seed.has(k)) seed.add(k, new JsonArray());
        }
    }

    /** Reads a JSON object from a classpath resource. */
    public static JsonObject loadSeed(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("resource " + resource + " not on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    // ------------------------------------------------------------------ texts and small helpers

    /**
     * A seed text in a language: a plain string as is; {"en": .., "ar": ..} -> the lang entry, else
     * "en", else any entry; a number or boolean as its string; null/JsonNull/missing -> null.
     */
    public static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e.getAsString();
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (lang != null && o.has(lang) && !o.get(lang).isJsonNull()) return o.get(lang).getAsString();
            if (o.has("en") && !o.get("en").isJsonNull()) return o.get("en").getAsString();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getValue().isJsonPrimitive()) return en.getValue().getAsString();
            }
            return null;
        }
        return e.toString();
    }

    /** text(o.get(field), lang), null when o is null. */
    public static String text(JsonObject o, String field, String lang) {
        return o == null ? null : text(o.get(field), lang);
    }

    /** An int field, or def when missing/null/not a number. */
    public static int intOf(JsonObject o, String field, int def) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return def;
        try {
            return o.get(field).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A string field, or null when missing/null. */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return null;
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The ints of a JSON array field (missing -> empty). */
    public static List<Integer> ints(JsonObject o, String field) {
        List<Integer> out = new ArrayList<>();
        if (o == null || !o.has(field) || !o.get(field).isJsonArray()) return out;
        for (JsonElement e : o.getAsJsonArray(field)) out.add(e.getAsInt());
        return out;
    }

    // ------------------------------------------------------------------ seed collections

    /** The whole seed object (live). */
    public synchronized JsonObject seed() {
        return seed;
    }

    /** A top-level seed array by key ("doctors", "cities", ...); empty array when absent. */
    public synchronized JsonArray array(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The element with "id" == id of a top-level seed array, or null. */
    public synchronized JsonObject byId(String key, int id) {
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (intOf(o, "id", Integer.MIN_VALUE) == id) return o;
        }
        return null;
    }

    /** The elements of a seed array whose ids are listed (unknown ids skipped), in list order. */
    public synchronized List<JsonObject> byIds(String key, List<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (Integer id : ids) {
            JsonObject o = id == null ? null : byId(key, id);
            if (o != null) out.add(o);
        }
        return out;
    }

    public JsonArray doctors() { return array("doctors"); }
    public JsonObject doctor(int id) { return byId("doctors", id); }
    public JsonArray hospitals() { return array("hospitals"); }
    public JsonObject hospital(int id) { return byId("hospitals", id); }
    /** Specialities. */
    public JsonArray categories() { return array("categories"); }
    public JsonObject category(int id) { return byId("categories", id); }
    public JsonArray countries() { return array("countries"); }
    public JsonArray cities() { return array("cities"); }
    public JsonObject city(int id) { return byId("cities", id); }
    public JsonArray areas() { return array("areas"); }
    public JsonObject area(int id) { return byId("areas", id); }
    public JsonArray genders() { return array("genders"); }
    public JsonObject gender(int id) { return byId("genders", id); }
    /** Job titles, also called levels by the app's filter (job_title_id). */
    public JsonArray jobTitles() { return array("job_titles"); }
    public JsonObject jobTitle(int id) { return byId("job_titles", id); }
    /** Spoken languages of doctors (not the app's UI language). */
    public JsonArray languages() { return array("languages"); }
    public JsonArray insurances() { return array("insurances"); }
    public JsonArray tags() { return array("tags"); }
    public JsonArray services() { return array("services"); }
    public JsonArray visitReasons() { return array("visit_reasons"); }
    public JsonArray sliders() { return array("sliders"); }

    /** The about page {"title", "body" (HTML), "image"}. */
    public synchronized JsonObject about() {
        JsonElement e = seed.get("about");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The doctors working at a hospital ("hospital_id"). */
    public synchronized List<JsonObject> doctorsOfHospital(int hospitalId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : doctors()) {
            if (intOf(e.getAsJsonObject(), "hospital_id", -1) == hospitalId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The workplace with this id among all doctors' "workplaces", or null. */
    public synchronized JsonObject workplace(int id) {
        for (JsonElement d : doctors()) {
            for (JsonElement w : arrayOf(d.getAsJsonObject(), "workplaces")) {
                if (intOf(w.getAsJsonObject(), "id", -1) == id) return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** A JSON array field of an object (created empty when missing, so it can be appended to). */
    public synchronized JsonArray arrayOf(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A fresh id, above every id of the seed and of what was created so far. */
    public synchronized int nextId() {
        return ++nextId;
    }

    // ------------------------------------------------------------------ devices

    /** Registers (or updates the type of) a device; returns its record. */
    public synchronized JsonObject registerDevice(String deviceToken, int type) {
        JsonObject d = device(deviceToken, true);
        d.addProperty("type", type);
        return d;
    }

    /** The device record, or null when the token was never seen. */
    public synchronized JsonObject device(String deviceToken) {
        return device(deviceToken, false);
    }

    /** Stores the language of a device (registers an unknown token); returns its record. */
    public synchronized JsonObject setDeviceLanguage(String deviceToken, String lang) {
        JsonObject d = device(deviceToken, true);
        d.addProperty("lang", lang);
        return d;
    }

    /** The stored language of a device, or null. */
    public synchronized String deviceLanguage(String deviceToken) {
        return str(device(deviceToken), "lang");
    }

    /** All device records (a copy of the list). */
    public synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices.values());
    }

    private JsonObject device(String token, boolean create) {
        String key = token == null ? "" : token;
        JsonObject d = devices.get(key);
        if (d == null && create) {
            d = new JsonObject();
            d.addProperty("id", nextId());
            d.addProperty("device_token", key);
            d.add("type", JsonNull.INSTANCE);
            d.add("lang", JsonNull.INSTANCE);
            devices.put(key, d);
        }
        return d;
    }

    // ------------------------------------------------------------------ patients

    /** All patients (live seed array "patients"). */
    public JsonArray patients() { return array("patients"); }

    public JsonObject patient(int id) { return byId("patients", id); }

    /**
     * The patient of an Authorization header "&lt;token_type&gt; &lt;access_token&gt;" (e.g.
     * "Bearer abc"; a bare token also works), or null when missing/unknown.
     */
    public synchronized JsonObject patientByAuth(String authorization) {
        if (authorization == null) return null;
        String t = authorization.trim();
        int sp = t.lastIndexOf(' ');
        if (sp >= 0) t = t.substring(sp + 1);
        if (t.isEmpty()) return null;
        for (JsonElement e : patients()) {
            if (t.equals(str(e.getAsJsonObject(), "access_token"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The patient with this email (case-insensitive), or null. */
    public synchronized JsonObject patientByEmail(String email) {
        if (email == null) return null;
        for (JsonElement e : patients()) {
            String m = str(e.getAsJsonObject(), "email");
            if (m != null && m.equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Creates a patient with a new access token (token_type "Bearer") and the other fields null
     * (name, birth_day, gender_id, image, country_id, city_id, area_id, provider).
     */
    public synchronized JsonObject addPatient(String email, String password, String mobile) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId());
        p.addProperty("email", email);
        p.addProperty("password", password);
        p.add("name", JsonNull.INSTANCE);
        p.add("birth_day", JsonNull.INSTANCE);
        p.add("gender_id", JsonNull.INSTANCE);
        p.addProperty("mobile", mobile);
        p.add("image", JsonNull.INSTANCE);
        p.add("country_id", JsonNull.INSTANCE);
        p.add("city_id", JsonNull.INSTANCE);
        p.add("area_id", JsonNull.INSTANCE);
        p.add("provider", JsonNull.INSTANCE);
        p.addProperty("token_type", "Bearer");
        p.addProperty("access_token", newToken());
        patients().add(p);
        return p;
    }

    /** A fresh random access token. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** True when name, birth_day and gender_id are all set (the "complete profile" test). */
    public static boolean isProfileComplete(JsonObject patient) {
        return str(patient, "name") != null && str(patient, "birth_day") != null
                && str(patient, "gender_id") != null;
    }

    // ------------------------------------------------------------------ favourites

    /** Favourite doctor/hospital ids of a device token, in the order added (a copy). */
    public synchronized List<Integer> favourites(String deviceToken) {
        Set<Integer> s = favourites.get(deviceToken == null ? "" : deviceToken);
        return s == null ? new ArrayList<>() : new ArrayList<>(s);
    }

    public synchronized boolean isFavourite(String deviceToken, int id) {
        Set<Integer> s = favourites.get(deviceToken == null ? "" : deviceToken);
        return s != null && s.contains(id);
    }

    /** Adds a favourite; false when it already was one. */
    public synchronized boolean addFavourite(String deviceToken, int id) {
        return favourites.computeIfAbsent(deviceToken == null ? "" : deviceToken, k -> new LinkedHashSet<>()).add(id);
    }

    /** Removes a favourite; false when it was not one. */
    public synchronized boolean removeFavourite(String deviceToken, int id) {
        Set<Integer> s = favourites.get(deviceToken == null ? "" : deviceToken);
        return s != null && s.remove(id);
    }

    // ------------------------------------------------------------------ appointments

    /** All appointments (live seed array "appointments"). */
    public JsonArray appointments() { return array("appointments"); }

    public JsonObject appointment(int id) { return byId("appointments", id); }

    /** The appointments of a patient ("patient_id"), in seed/creation order. */
    public synchronized List<JsonObject> appointmentsOf(int patientId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : appointments()) {
            if (intOf(e.getAsJsonObject(), "patient_id", -1) == patientId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Stores an appointment (fields as in SEED.md), giving it a new "id"; returns it. */
    public synchronized JsonObject addAppointment(JsonObject appointment) {
        appointment.addProperty("id", nextId());
        appointments().add(appointment);
        return appointment;
    }

    // ------------------------------------------------------------------ reviews, notifications, contact

    /**
     * Appends a review to owner's "reviews" (a doctor or hospital), giving it a new "id", and folds
     * its "rate" into the owner's "rate" (the mean over its reviews, to one decimal); returns it.
     */
    public synchronized JsonObject addReview(JsonObject owner, JsonObject review) {
        JsonArray reviews = arrayOf(owner, "reviews");
        double before = owner.has("rate") && !owner.get("rate").isJsonNull() ? owner.get("rate").getAsDouble() : 0;
        int n = reviews.size();
        owner.addProperty("rate", Math.round((before * n + review.get("rate").getAsDouble()) / (n + 1) * 10) / 10.0);
        review.addProperty("id", nextId());
        reviews.add(review);
        return review;
    }

    /** All notifications (live seed array "notifications"; "patient_id" null = for everyone). */
    public JsonArray notifications() { return array("notifications"); }

    /** Notifications for a patient: theirs plus those for everyone (patientId null: only those). */
    public synchronized List<JsonObject> notificationsFor(Integer patientId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : notifications()) {
            JsonObject n = e.getAsJsonObject();
            String owner = str(n, "patient_id");
            if (owner == null || (patientId != null && owner.equals(String.valueOf(patientId)))) out.add(n);
        }
        return out;
    }

    /** Stores a notification, giving it a new "id"; returns it. */
    public synchronized JsonObject addNotification(JsonObject notification) {
        notification.addProperty("id", nextId());
        notifications().add(notification);
        return notification;
    }

    /** Records a contact-us message; returns {"id", "patient_id", "message"}. */
    public synchronized JsonObject addContactMessage(Integer patientId, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("patient_id", patientId);
        m.addProperty("message", message);
        contactMessages.add(m);
        return m;
    }

    /** The contact-us messages received (live). */
    public synchronized JsonArray contactMessages() {
        return contactMessages;
    }

    // ------------------------------------------------------------------ appointment slots

    /** The slot times of a doctor on a date: the "slots" of its workplaces' hours for that weekday. */
    public synchronized List<String> slotsOn(JsonObject doctor, java.time.LocalDate date) {
        String day = date.getDayOfWeek().name().toLowerCase(java.util.Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (JsonElement w : arrayOf(doctor, "workplaces")) {
            for (JsonElement h : arrayOf(w.getAsJsonObject(), "hours")) {
                if (day.equals(str(h.getAsJsonObject(), "day"))) {
                    for (JsonElement slot : arrayOf(h.getAsJsonObject(), "slots")) out.add(slot.getAsString());
                }
            }
        }
        return out;
    }

    /** True when a booking that is not cancelled (status 3) holds this doctor's slot. */
    public synchronized boolean slotTaken(int doctorId, String date, String time) {
        for (JsonElement e : appointments()) {
            JsonObject a = e.getAsJsonObject();
            if (intOf(a, "doctor_id", -1) == doctorId && date.equals(str(a, "date"))
                    && time.equals(str(a, "time")) && intOf(a, "status", 0) != 3) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ shared readings

    /** The name of the country of a record's city ("city_id"), or null. */
    public synchronized String countryName(JsonObject o, String lang) {
        JsonObject city = city(intOf(o, "city_id", -1));
        return city == null ? null : text(byId("countries", intOf(city, "country_id", -1)), "name", lang);
    }

    /** The names of a doctor's "languages", joined with ", ". */
    public synchronized String languageNames(JsonObject doctor, String lang) {
        List<String> names = new ArrayList<>();
        for (JsonObject l : byIds("languages", ints(doctor, "languages"))) names.add(text(l, "name", lang));
        return String.join(", ", names);
    }

    /** A date as the app's pickers send it (y-M-d, not zero-padded), as yyyy-MM-dd. */
    public static String isoDate(String picked) throws java.time.format.DateTimeParseException {
        return java.time.LocalDate.parse(picked.trim(), java.time.format.DateTimeFormatter.ofPattern("y-M-d")).toString();
    }

    /** True for a missing or blank form value. */
    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
