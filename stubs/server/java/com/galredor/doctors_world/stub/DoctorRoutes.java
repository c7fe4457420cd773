/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Doctor and hospital profile calls of BaseApi: doctorProfile and entityProfile.
 */
public final class DoctorRoutes {

    private DoctorRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/doctorProfile", DoctorRoutes::doctorProfile);
        s.route("POST", "{lang}/entityProfile", DoctorRoutes::entityProfile);
    }

    /**
     * Form device_token, doctor_id. model/response/doctorProfile: GetDoctorProfile {profile:
     * DoctorProfile {card_info: CardInfo, doctor_services: [{title}], insurances: [{title}],
     * education: {university_name, faculty_name, end_date}, languages (one text), images: [{image}],
     * videos: [{title, description, video}], reviews: [REVIEW]}}. The screens read the service and
     * insurance lists, card_info and work_type without null checks: they are always sent.
     */
    static Reply doctorProfile(Request r) {
        Store st = r.store();
        String lang = r.lang();
        JsonObject d = r.doctor();
        if (d == null) return Reply.error(404, "no such doctor");
        int id = Store.intOf(d, "id", 0);

        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("name", Store.text(d, "name", lang));
        card.addProperty("nickname", nickname(d, lang));
        card.addProperty("image", r.url(Store.str(d, "image")));
        card.addProperty("job_title", Store.text(st.jobTitle(Store.intOf(d, "job_title_id", -1)), "name", lang));
        card.addProperty("category_name", Store.text(st.category(Store.intOf(d, "category_id", -1)), "name", lang));
        card.addProperty("about_me", Store.text(d, "about", lang));
        card.addProperty("gender", Store.text(st.gender(Store.intOf(d, "gender_id", -1)), "name", lang));
        card.addProperty("country_name", st.countryName(d, lang));
        card.addProperty("address", Store.text(d, "address", lang));
        JsonArray workplaces = st.arrayOf(d, "workplaces");
        card.addProperty("work_place_name", workplaces.isEmpty() ? null
                : Store.text(workplaces.get(0).getAsJsonObject(), "name", lang));
        card.addProperty("total_rate", d.has("rate") ? d.get("rate").getAsFloat() : null);
        card.addProperty("visitors", Store.intOf(d, "views", 0));
        card.addProperty("favourite", st.isFavourite(r.param("device_token"), id) ? 1 : 0);
        card.addProperty("contact_website", Store.str(d, "website"));
        JsonObject social = d.has("social") && d.get("social").isJsonObject() ? d.getAsJsonObject("social") : null;
        for (String k : new String[]{"facebook", "twitter", "instagram", "snapchat", "youtube", "linkedin"}) {
            card.addProperty("contact_" + k, Store.str(social, k));
        }
        int minutes = Store.intOf(d, "waiting_time", 0);
        card.addProperty("waiting_time", "ar".equals(lang) ? "مدة الانتظار: " + minutes + " دقيقة"
                : "Waiting time: " + minutes + " minutes");
        card.addProperty("work_type", Store.intOf(d, "reservation_type", 0));
        card.add("work_hours", workHours(st, d, lang));

        JsonObject profile = new JsonObject();
        profile.add("card_info", card);
        profile.add("doctor_services", titles(st.byIds("services", Store.ints(d, "services")), lang));
        profile.add("insurances", titles(st.byIds("insurances", Store.ints(d, "insurances")), lang));
        profile.add("education", education(st.arrayOf(d, "education"), lang));
        profile.addProperty("languages", st.languageNames(d, lang));
        profile.add("images", images(r, st.arrayOf(d, "images")));
        JsonArray videos = new JsonArray();
        for (JsonElement e : st.arrayOf(d, "videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.text(v, "title", lang));
            o.addProperty("description", Store.text(v, "description", lang));
            o.addProperty("video", Store.str(v, "url"));
            videos.add(o);
        }
        profile.add("videos", videos);
        profile.add("reviews", reviews(st.arrayOf(d, "reviews"), Store.text(d, "name", lang)));
        return Reply.ok(wrap(profile));
    }

    /**
     * Form device_token, entity_id (a hospital id). model/response/hospitalProfile:
     * GetHospitalProfile {profile: HospitalProfile {card_info: CardInfo {id, name, logo,
     * mobile_number, address, about, total_reviews, total_rate, total_branches, favourite},
     * doctors: [Doctor], services: [{title}], insurances: [{title}], images: [{image}],
     * reviews: [REVIEW]}}. total_branches: the specialities of the hospital's doctors.
     */
    static Reply entityProfile(Request r) {
        Store st = r.store();
        String lang = r.lang();
        Integer id = r.intParam("entity_id");
        JsonObject h = id == null ? null : st.hospital(id);
        if (h == null) return Reply.error(404, "no such hospital");

        List<JsonObject> doctors = st.doctorsOfHospital(id);
        Set<Integer> specialities = new LinkedHashSet<>();
        JsonArray doctorRows = new JsonArray();
        for (JsonObject d : doctors) {
            specialities.add(Store.intOf(d, "category_id", -1));
            doctorRows.add(SearchRoutes.card(r, d));
        }

        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("name", Store.text(h, "name", lang));
        card.addProperty("logo", r.url(Store.str(h, "image")));
        JsonArray phones = st.arrayOf(h, "phones");
        card.addProperty("mobile_number", phones.isEmpty() ? null : phones.get(0).getAsString());
        card.addProperty("address", Store.text(h, "address", lang));
        card.addProperty("about", Store.text(h, "about", lang));
        card.addProperty("total_reviews", st.arrayOf(h, "reviews").size());
        card.addProperty("total_rate", h.has("rate") ? h.get("rate").getAsFloat() : null);
        card.addProperty("total_branches", specialities.size());
        card.addProperty("favourite", st.isFavourite(r.param("device_token"), id) ? 1 : 0);

        JsonObject profile = new JsonObject();
        profile.add("card_info", card);
        profile.add("doctors", doctorRows);
        profile.add("services", titles(st.byIds("services", Store.ints(h, "services")), lang));
        profile.add("insurances", titles(st.byIds("insurances", Store.ints(h, "insurances")), lang));
        profile.add("images", images(r, st.arrayOf(h, "images")));
        profile.add("reviews", reviews(st.arrayOf(h, "reviews"), Store.text(h, "name", lang)));
        return Reply.ok(wrap(profile));
    }

    private static JsonObject wrap(JsonObject profile) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("profile", profile);
        return o;
    }

    /** The title line under the name: the current career (to == null) "title - place", else the first. */
    private static String nickname(JsonObject d, String lang) {
        JsonObject pick = null;
        for (JsonElement e : d.has("careers") ? d.getAsJsonArray("careers") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (pick == null || Store.str(c, "to") == null) pick = c;
            if (Store.str(c, "to") == null) break;
        }
        if (pick == null) return null;
        return Store.text(pick, "title", lang) + " - " + Store.text(pick, "place", lang);
    }

    /** [{title}] of seed records with a localized "name". */
    private static JsonArray titles(List<JsonObject> items, String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.text(i, "name", lang));
            out.add(o);
        }
        return out;
    }

    /** The latest degree (highest year) as {university_name, faculty_name, end_date}, or null. */
    private static JsonObject education(JsonArray education, String lang) {
        JsonObject last = null;
        for (JsonElement e : education) {
            JsonObject ed = e.getAsJsonObject();
            if (last == null || Store.intOf(ed, "year", 0) >= Store.intOf(last, "year", 0)) last = ed;
        }
        if (last == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("university_name", Store.text(last, "university", lang));
        o.addProperty("faculty_name", Store.text(last, "faculty", lang));
        o.addProperty("end_date", Store.str(last, "year"));
        return o;
    }

    static JsonArray images(Request r, JsonArray paths) {
        JsonArray out = new JsonArray();
        for (JsonElement p : paths) {
            JsonObject o = new JsonObject();
            o.addProperty("image", r.url(p.getAsString()));
            out.add(o);
        }
        return out;
    }

    /**
     * REVIEW {name, comment, date, rate (float), reply}: reply is Replay {doctor, reply, date} or
     * null; the seed keeps only the reply's text, so it is signed by the owner and dated as the review.
     */
    static JsonArray reviews(JsonArray reviews, String ownerName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reviews) {
            JsonObject rv = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(rv, "name"));
            o.addProperty("comment", Store.str(rv, "comment"));
            o.addProperty("date", Store.str(rv, "date"));
            o.addProperty("rate", rv.has("rate") && !rv.get("rate").isJsonNull() ? rv.get("rate").getAsFloat() : null);
            String reply = Store.str(rv, "reply");
            if (reply == null) {
                o.add("reply", null);
            } else {
                JsonObject rp = new JsonObject();
                rp.addProperty("doctor", ownerName);
                rp.addProperty("reply", reply);
                rp.addProperty("date", Store.str(rv, "date"));
                o.add("reply", rp);
            }
            out.add(o);
        }
        return out;
    }

    /**
     * The Appointments tab's days: each of the next 7 days after today (server time) on which the
     * doctor has slots (Store.slotsOn), as WorkHour {day, day_date, day_date_en, from, to,
     * appointments: [{time, status}]}. Formats: "day" is the weekday name in the request language;
     * "day_date" is for display only ("d MMM" in that language, e.g. "12 Mar"); "day_date_en" is
     * yyyy-MM-dd and "time" (and "from", which first-come-first-served booking sends as the time)
     * is HH:mm, exactly what DoctorAppointmentsFragment puts in BookAppointmentActivity's
     * "AppointmentDate" / "AppointmentTime" extras and handleAppointment then receives as date /
     * time. status 1 when a booking holds the slot (Store.slotTaken), else 0. "from"/"to": the
     * earliest start and latest end of that weekday's hours over all workplaces.
     */
    private static JsonArray workHours(Store st, JsonObject d, String lang) {
        int doctorId = Store.intOf(d, "id", -1);
        Locale locale = new Locale(lang);
        DateTimeFormatter display = DateTimeFormatter.ofPattern("d MMM", locale);
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            Set<String> slots = new TreeSet<>(st.slotsOn(d, date));
            if (slots.isEmpty()) continue;
            String dayKey = date.getDayOfWeek().name().toLowerCase(Locale.ROOT);
            String from = null, to = null;
            for (JsonElement w : st.arrayOf(d, "workplaces")) {
                for (JsonElement h : st.arrayOf(w.getAsJsonObject(), "hours")) {
                    JsonObject hours = h.getAsJsonObject();
                    if (!dayKey.equals(Store.str(hours, "day"))) continue;
                    if (from == null || Store.str(hours, "from").compareTo(from) < 0) from = Store.str(hours, "from");
                    if (to == null || Store.str(hours, "to").compareTo(to) > 0) to = Store.str(hours, "to");
                }
            }
            String dateEn = date.toString();
            JsonArray appointments = new JsonArray();
            for (String time : slots) {
                JsonObject a = new JsonObject();
                a.addProperty("time", time);
                a.addProperty("status", st.slotTaken(doctorId, dateEn, time) ? 1 : 0);
                appointments.add(a);
            }
            JsonObject o = new JsonObject();
            o.addProperty("day", date.getDayOfWeek().getDisplayName(TextStyle.FULL, locale));
            o.addProperty("day_date", date.format(display));
            o.addProperty("day_date_en", dateEn);
            o.addProperty("from", from);
            o.addProperty("to", to);
            o.add("appointments", appointments);
            out.add(o);
        }
        return out;
    }
}
