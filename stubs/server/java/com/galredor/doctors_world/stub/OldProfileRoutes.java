/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/**
 * Calls of the older doctor-profile screens: doctorCard, appointment, doctorOverview, doctorContact, listReview, addReview, similarDoctors, listVideos, listImages, and the tag and insurance forms of applyFilter.
 *
 * <p>Every call names its doctor with the form field doctor_id (unknown: 404). Flags the app compares
 * with == (favourite, is_home_visits, show_review) are always 0 or 1. A doctor's reviews are shown
 * unless its record has "show_review": false. Tags and insurances travel as {title, slug}; the
 * slug (the English name in lower case, words joined by "-") is what applyFilter's "tag" or
 * "insurance" field sends back.
 */
public final class OldProfileRoutes {

    private static final String[] DAYS = {"saturday", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday"};

    private OldProfileRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/doctorCard", r -> withDoctor(r, OldProfileRoutes::doctorCard));
        s.route("POST", "{lang}/appointment", r -> withDoctor(r, OldProfileRoutes::appointment));
        s.route("POST", "{lang}/doctorOverview", r -> withDoctor(r, OldProfileRoutes::doctorOverview));
        s.route("POST", "{lang}/doctorContact", r -> withDoctor(r, OldProfileRoutes::doctorContact));
        s.route("POST", "{lang}/listReview", r -> withDoctor(r, OldProfileRoutes::listReview));
        s.route("POST", "addReview", r -> withDoctor(r, OldProfileRoutes::addReview));
        s.route("POST", "{lang}/similarDoctors", r -> withDoctor(r, OldProfileRoutes::similarDoctors));
        s.route("POST", "{lang}/listVideos", r -> withDoctor(r, OldProfileRoutes::listVideos));
        s.route("POST", "{lang}/listImages", r -> withDoctor(r, OldProfileRoutes::listImages));
    }

    private interface DoctorHandler {
        Reply handle(Request r, JsonObject doctor);
    }

    private static Reply withDoctor(Request r, DoctorHandler h) {
        JsonObject doctor = r.doctor();
        return doctor == null ? Reply.error(404, "no such doctor") : h.handle(r, doctor);
    }

    /** DoctorCard: {id, first_name, category_id (name), job_title, country_id (name), city, area, ...}. */
    static Reply doctorCard(Request r, JsonObject d) {
        Store st = r.store();
        String lang = r.lang();
        JsonObject city = st.city(Store.intOf(d, "city_id", 0));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.intOf(d, "id", 0));
        o.addProperty("first_name", Store.text(d, "name", lang));
        o.addProperty("category_id", Store.text(st.category(Store.intOf(d, "category_id", 0)), "name", lang));
        o.addProperty("job_title", Store.text(st.jobTitle(Store.intOf(d, "job_title_id", 0)), "name", lang));
        o.addProperty("country_id", st.countryName(d, lang));
        o.addProperty("city", Store.text(city, "name", lang));
        o.addProperty("area", Store.text(st.area(Store.intOf(d, "area_id", 0)), "name", lang));
        o.addProperty("experience_years", Store.intOf(d, "experience_years", 0));
        o.addProperty("image", r.url(Store.str(d, "image")));
        o.addProperty("contact_website", Store.str(d, "website"));
        o.addProperty("is_home_visits", flag(d, "home_visits", false));
        o.addProperty("favourite", favourite(r, d));
        o.addProperty("show_review", flag(d, "show_review", true));
        return Reply.ok(HomeRoutes.envelope(o));
    }

    /** MakeAppointment: {workplace: [{id, name}]}, the doctor's workplaces. */
    static Reply appointment(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().arrayOf(d, "workplaces")) {
            JsonObject w = new JsonObject();
            w.addProperty("id", Store.intOf(e.getAsJsonObject(), "id", 0));
            w.addProperty("name", Store.text(e.getAsJsonObject(), "name", r.lang()));
            list.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("workplace", list);
        return Reply.ok(HomeRoutes.envelope(o));
    }

    /** DoctorOverview: {doctor: {about_me, gender, nationality, ..., insurance, tags}, education, careers}. */
    static Reply doctorOverview(Request r, JsonObject d) {
        Store st = r.store();
        String lang = r.lang();
        JsonObject doc = new JsonObject();
        doc.addProperty("about_me", "<p>" + Store.text(d, "about", lang) + "</p>");
        doc.addProperty("gender", Store.text(st.gender(Store.intOf(d, "gender_id", 0)), "name", lang));
        doc.addProperty("nationality", st.countryName(d, lang));
        doc.addProperty("language_spoken", st.languageNames(d, lang));
        int treated = 0;
        for (JsonElement e : st.appointments()) {
            JsonObject a = e.getAsJsonObject();
            if (Store.intOf(a, "doctor_id", -1) == Store.intOf(d, "id", 0) && Store.intOf(a, "status", 0) == 1) treated++;
        }
        doc.addProperty("cases_treated", treated);
        doc.add("insurance", chips(st.byIds("insurances", Store.ints(d, "insurances")), lang));
        doc.add("tags", chips(st.byIds("tags", Store.ints(d, "tags")), lang));

        JsonArray education = new JsonArray();
        for (JsonElement e : st.arrayOf(d, "education")) {
            JsonObject ed = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("faculty_name", Store.text(ed, "faculty", lang));
            o.addProperty("university_name", Store.text(ed, "university", lang));
            o.addProperty("start_date", Store.str(ed, "from"));
            o.addProperty("end_date", Store.str(ed, "year"));
            education.add(o);
        }
        JsonArray careers = new JsonArray();
        for (JsonElement e : st.arrayOf(d, "careers")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("hospital_name", Store.text(c, "place", lang));
            o.addProperty("job_title", Store.text(c, "title", lang));
            o.addProperty("start_date", Store.str(c, "from"));
            String to = Store.str(c, "to");
            o.addProperty("end_date", to != null ? to : "ar".equals(lang) ? "حتى الآن" : "Present");
            careers.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("doctor", doc);
        data.add("education", education);
        data.add("careers", careers);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** getContact: {doctor_contact: {contact_mobile, ...}, doctor_hospital: [workplace]}. */
    static Reply doctorContact(Request r, JsonObject d) {
        Store st = r.store();
        String lang = r.lang();
        JsonObject social = d.has("social") && d.get("social").isJsonObject() ? d.getAsJsonObject("social") : new JsonObject();
        JsonArray phones = st.arrayOf(d, "phones");
        JsonObject c = new JsonObject();
        c.addProperty("contact_mobile", phones.size() > 0 ? phones.get(0).getAsString() : null);
        c.addProperty("contact_email", Store.str(d, "email"));
        c.addProperty("contact_website", Store.str(d, "website"));
        c.addProperty("contact_facebook", Store.str(social, "facebook"));
        c.addProperty("contact_linkedin", Store.str(social, "linkedin"));
        c.addProperty("contact_twitter", Store.str(social, "twitter"));

        // The first workplace is at the doctor's hospital: its mail, site and links are the hospital's.
        JsonObject hospital = st.hospital(Store.intOf(d, "hospital_id", 0));
        JsonArray places = new JsonArray();
        JsonArray workplaces = st.arrayOf(d, "workplaces");
        for (int i = 0; i < workplaces.size(); i++) {
            JsonObject w = workplaces.get(i).getAsJsonObject();
            JsonObject owner = i == 0 && hospital != null ? hospital : d;
            JsonObject links = owner.has("social") && owner.get("social").isJsonObject() ? owner.getAsJsonObject("social") : new JsonObject();
            JsonArray ownerPhones = st.arrayOf(owner, "phones");
            JsonObject o = new JsonObject();
            o.addProperty("doctor_id", Store.intOf(d, "id", 0));
            o.addProperty("title", Store.text(w, "name", lang));
            o.addProperty("address", Store.text(w, "address", lang));
            o.addProperty("check_up", Store.str(w, "fees"));
            o.addProperty("phone1", Store.str(w, "phone"));
            o.addProperty("phone2", ownerPhones.size() > 1 ? ownerPhones.get(1).getAsString() : null);
            o.addProperty("email", Store.str(owner, "email"));
            o.addProperty("fax", Store.str(owner, "website"));
            o.addProperty("latitude", Store.str(w, "lat"));
            o.addProperty("longitude", Store.str(w, "lng"));
            o.addProperty("facebook_link", Store.str(links, "facebook"));
            o.addProperty("instagram_link", Store.str(links, "instagram"));
            o.addProperty("twitter_link", Store.str(links, "twitter"));
            JsonObject hours = new JsonObject();
            for (String day : DAYS) {
                hours.add(day + "_from", JsonNull.INSTANCE);
                hours.add(day + "_to", JsonNull.INSTANCE);
            }
            for (JsonElement h : st.arrayOf(w, "hours")) {
                String day = Store.str(h.getAsJsonObject(), "day");
                hours.addProperty(day + "_from", Store.str(h.getAsJsonObject(), "from"));
                hours.addProperty(day + "_to", Store.str(h.getAsJsonObject(), "to"));
            }
            o.add("work_hour", hours);
            places.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("doctor_contact", c);
        data.add("doctor_hospital", places);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** DoctorReviews: {reviews_count, reviews_rate, reviews_list: [{name, rate, comment, created_at}]}, newest first. */
    static Reply listReview(Request r, JsonObject d) {
        JsonArray reviews = r.store().arrayOf(d, "reviews");
        JsonArray list = new JsonArray();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JsonObject v = reviews.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(v, "name"));
            o.add("rate", v.get("rate"));
            o.addProperty("comment", Store.str(v, "comment"));
            o.addProperty("created_at", Store.str(v, "date"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("reviews_count", reviews.size());
        data.add("reviews_rate", d.get("rate"));
        data.add("reviews_list", list);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /**
     * Form name, email, rate (1 to 5, e.g. "4.0"), comment, device_token, doctor_id: stores the
     * review on the doctor and folds its rate into the doctor's "rate" (the mean over its reviews).
     */
    static Reply addReview(Request r, JsonObject d) {
        String name = r.param("name"), email = r.param("email"), comment = r.param("comment");
        double rate;
        try {
            rate = Double.parseDouble(r.param("rate"));
        } catch (RuntimeException e) {
            rate = 0;
        }
        if (Store.blank(name) || Store.blank(email) || Store.blank(comment) || rate < 1 || rate > 5) {
            return Reply.error(422, "name, email, comment and a rate from 1 to 5 are required");
        }
        JsonObject v = new JsonObject();
        v.addProperty("name", name.trim());
        v.addProperty("email", email.trim());
        v.addProperty("rate", rate);
        v.addProperty("comment", comment.trim());
        v.addProperty("date", LocalDate.now().toString());
        v.add("reply", JsonNull.INSTANCE);
        v.addProperty("device_token", r.param("device_token"));
        r.store().addReview(d, v);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "review added");
        return Reply.ok(o);
    }

    /** DoctorSimilar: the other doctors of the same speciality, as cards. */
    static Reply similarDoctors(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().doctors()) {
            JsonObject o = e.getAsJsonObject();
            if (Store.intOf(o, "category_id", -1) == Store.intOf(d, "category_id", -2)
                    && Store.intOf(o, "id", -1) != Store.intOf(d, "id", -2)) list.add(SearchRoutes.card(r, o));
        }
        return Reply.ok(HomeRoutes.envelope(list));
    }

    /** DoctorVideos: [{title, video}], the doctor's YouTube links. */
    static Reply listVideos(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().arrayOf(d, "videos")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.text(e.getAsJsonObject(), "title", r.lang()));
            o.addProperty("video", Store.str(e.getAsJsonObject(), "url"));
            list.add(o);
        }
        return Reply.ok(HomeRoutes.envelope(list));
    }

    /** DoctorImages {data: [{image}]}: the doctor's images. */
    static Reply listImages(Request r, JsonObject d) {
        return Reply.ok(HomeRoutes.envelope(DoctorRoutes.images(r, r.store().arrayOf(d, "images"))));
    }

    /** applyFilter with a single "tag" or "insurance" field (see SearchRoutes.applyFilter). */
    static Reply singleFilter(Request r) {
        boolean byTag = r.has("tag");
        String key = byTag ? "tags" : "insurances";
        String wanted = r.param(byTag ? "tag" : "insurance");
        Integer id = null;
        for (JsonElement e : r.store().array(key)) {
            if (slug(e.getAsJsonObject()).equals(wanted)) id = Store.intOf(e.getAsJsonObject(), "id", 0);
        }
        if (id == null) return Reply.error(404, "no such " + (byTag ? "tag" : "insurance"));
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().doctors()) {
            if (Store.ints(e.getAsJsonObject(), key).contains(id)) list.add(SearchRoutes.card(r, e.getAsJsonObject()));
        }
        return Reply.ok(HomeRoutes.envelope(list));
    }

    private static JsonArray chips(List<JsonObject> items, String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.text(i, "name", lang));
            o.addProperty("slug", slug(i));
            out.add(o);
        }
        return out;
    }

    private static String slug(JsonObject item) {
        return Store.text(item, "name", "en").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static int favourite(Request r, JsonObject d) {
        return r.store().isFavourite(r.param("device_token"), Store.intOf(d, "id", 0)) ? 1 : 0;
    }

    /** 1 or 0 from a boolean (or 0/1) field; def when it is missing. */
    private static int flag(JsonObject o, String field, boolean def) {
        if (!o.has(field) || o.get(field).isJsonNull()) return def ? 1 : 0;
        JsonElement e = o.get(field);
        return e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : (e.getAsInt() != 0 ? 1 : 0);
    }

}
