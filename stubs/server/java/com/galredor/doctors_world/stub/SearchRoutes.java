/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Search calls of BaseApi: applyFilter, filterData, doctorsByCategory and the favourites.
 */
public final class SearchRoutes {

    /** Doctors per page of applyFilter and doctorsByCategory. */
    static final int PAGE_SIZE = 10;

    private SearchRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/applyFilter", SearchRoutes::applyFilter);
        s.route("POST", "{lang}/addFavourite", r -> favourite(r, true));
        s.route("POST", "{lang}/removeFavourite", r -> favourite(r, false));
        s.route("POST", "{lang}/filterData", SearchRoutes::filterData);
        s.route("POST", "{lang}/doctorsByCategory", SearchRoutes::doctorsByCategory);
        s.route("POST", "{lang}/listFavourite", SearchRoutes::listFavourite);
    }

    /** applyFilter: its single "tag" or "insurance" form is the older screens'; else the search. */
    static Reply applyFilter(Request r) {
        if (r.has("tag") || r.has("insurance")) {
            return OldProfileRoutes.singleFilter(r);
        }
        return search(r);
    }

    /**
     * The search: "name" (part of a doctor's name, any case, in any language of the seed), the
     * "...[]" filters (each one id or several joined by commas; a doctor matches one of them; all
     * sent filters must match) and "page". Reply {"code", "data": {"data": [card + country_name]}}.
     */
    static Reply search(Request r) {
        Store st = r.store();
        String name = r.param("name");
        String key = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.doctors()) {
            JsonObject d = e.getAsJsonObject();
            Set<Integer> cities = new LinkedHashSet<>(), areas = new LinkedHashSet<>();
            cities.add(Store.intOf(d, "city_id", -1));
            areas.add(Store.intOf(d, "area_id", -1));
            for (JsonElement w : st.arrayOf(d, "workplaces")) {
                cities.add(Store.intOf(w.getAsJsonObject(), "city_id", -1));
                areas.add(Store.intOf(w.getAsJsonObject(), "area_id", -1));
            }
            if ((key.isEmpty() || nameHas(d.get("name"), key))
                    && matches(r, "city_id[]", cities)
                    && matches(r, "area_id[]", areas)
                    && matches(r, "category_id[]", List.of(Store.intOf(d, "category_id", -1)))
                    && matches(r, "gender[]", List.of(Store.intOf(d, "gender_id", -1)))
                    && matches(r, "job_title_id[]", List.of(Store.intOf(d, "job_title_id", -1)))
                    && matches(r, "language_id[]", Store.ints(d, "languages"))
                    && matches(r, "tags[]", Store.ints(d, "tags"))
                    && matches(r, "insurances[]", Store.ints(d, "insurances"))) {
                found.add(d);
            }
        }
        JsonArray cards = new JsonArray();
        for (JsonObject d : page(r, found)) cards.add(card(r, d));
        return pageReply(cards);
    }

    /** True when any text of a seed name (plain or {"en", "ar"}) holds the lower-case key. */
    private static boolean nameHas(JsonElement name, String key) {
        if (name == null || name.isJsonNull()) return false;
        if (name.isJsonObject()) {
            for (String lang : name.getAsJsonObject().keySet()) {
                if (nameHas(name.getAsJsonObject().get(lang), key)) return true;
            }
            return false;
        }
        return name.getAsString().toLowerCase(Locale.ROOT).contains(key);
    }

    /** True when the filter field was not sent (or holds no id), or one of its ids is in values. */
    private static boolean matches(Request r, String field, Collection<Integer> values) {
        Set<Integer> wanted = new LinkedHashSet<>();
        for (String v : r.params(field)) {
            for (String part : v.split(",")) {
                try {
                    wanted.add(Integer.valueOf(part.trim()));
                } catch (NumberFormatException ignored) {
                    // blank or not a number: no id
                }
            }
        }
        if (wanted.isEmpty()) return true;
        for (Integer v : values) {
            if (wanted.contains(v)) return true;
        }
        return false;
    }

    /** The doctors of page "page" (1 when missing or below 1); past the last page none. */
    private static List<JsonObject> page(Request r, List<JsonObject> doctors) {
        Integer p = r.intParam("page");
        int from = (int) Math.min((p == null || p < 1 ? 0L : p - 1L) * PAGE_SIZE, doctors.size());
        return doctors.subList(from, Math.min(from + PAGE_SIZE, doctors.size()));
    }

    /** {"code": 200, "data": {"data": cards}}. */
    private static Reply pageReply(JsonArray cards) {
        JsonObject data = new JsonObject();
        data.add("data", cards);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /**
     * A doctor card: {id, name, about_me, job_title, category_name, address, country_name, image,
     * favourite (1 when a favourite of the request's device_token, else 0), total_rate, visitors
     * (views)}; every doctor list of the server uses it.
     */
    static JsonObject card(Request r, JsonObject d) {
        Store st = r.store();
        String lang = r.lang();
        int id = Store.intOf(d, "id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", Store.text(d, "name", lang));
        o.addProperty("about_me", Store.text(d, "about", lang));
        o.addProperty("job_title", Store.text(st.jobTitle(Store.intOf(d, "job_title_id", -1)), "name", lang));
        o.addProperty("category_name", Store.text(st.category(Store.intOf(d, "category_id", -1)), "name", lang));
        o.addProperty("address", Store.text(d, "address", lang));
        o.addProperty("country_name", st.countryName(d, lang));
        o.addProperty("image", r.url(Store.str(d, "image")));
        o.addProperty("favourite", st.isFavourite(r.param("device_token"), id) ? 1 : 0);
        o.addProperty("total_rate", d.has("rate") && !d.get("rate").isJsonNull() ? d.get("rate").getAsFloat() : 0f);
        o.addProperty("visitors", Store.intOf(d, "views", 0));
        return o;
    }

    /**
     * filterData: {"code", "data": {cities [{id, city_name, areas [{id, area_name}]}], categories
     * [{id, name, tags [{id, title}] (the tags of its doctors)}], insurances, genders, languages,
     * levels (job titles): [{id, title}]}}.
     */
    static Reply filterData(Request r) {
        Store st = r.store();
        String lang = r.lang();
        JsonObject data = new JsonObject();
        JsonArray cities = new JsonArray();
        for (JsonElement e : st.cities()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.intOf(c, "id", 0));
            o.addProperty("city_name", Store.text(c, "name", lang));
            JsonArray areas = new JsonArray();
            for (JsonElement a : st.areas()) {
                if (Store.intOf(a.getAsJsonObject(), "city_id", -1) == Store.intOf(c, "id", 0)) {
                    JsonObject ao = new JsonObject();
                    ao.addProperty("id", Store.intOf(a.getAsJsonObject(), "id", 0));
                    ao.addProperty("area_name", Store.text(a.getAsJsonObject(), "name", lang));
                    areas.add(ao);
                }
            }
            o.add("areas", areas);
            cities.add(o);
        }
        data.add("cities", cities);
        JsonArray categories = new JsonArray();
        for (JsonElement e : st.categories()) {
            JsonObject c = e.getAsJsonObject();
            Set<Integer> tagIds = new TreeSet<>();
            for (JsonElement d : st.doctors()) {
                if (Store.intOf(d.getAsJsonObject(), "category_id", -1) == Store.intOf(c, "id", 0)) {
                    tagIds.addAll(Store.ints(d.getAsJsonObject(), "tags"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.intOf(c, "id", 0));
            o.addProperty("name", Store.text(c, "name", lang));
            o.add("tags", titles(st.byIds("tags", new ArrayList<>(tagIds)), lang));
            categories.add(o);
        }
        data.add("categories", categories);
        data.add("insurances", titles(toList(st.insurances()), lang));
        data.add("genders", titles(toList(st.genders()), lang));
        data.add("languages", titles(toList(st.languages()), lang));
        data.add("levels", titles(toList(st.jobTitles()), lang));
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** [{id, title}] of seed records {id, name}. */
    private static JsonArray titles(List<JsonObject> records, String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject e : records) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.intOf(e, "id", 0));
            o.addProperty("title", Store.text(e, "name", lang));
            out.add(o);
        }
        return out;
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** doctorsByCategory: category_id, page -> {"code", "data": {"data": [card]}}. */
    static Reply doctorsByCategory(Request r) {
        Integer category = r.intParam("category_id");
        if (category == null) return Reply.error(422, "category_id is required");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store().doctors()) {
            if (Store.intOf(e.getAsJsonObject(), "category_id", -1) == category) found.add(e.getAsJsonObject());
        }
        JsonArray cards = new JsonArray();
        for (JsonObject d : page(r, found)) cards.add(card(r, d));
        return pageReply(cards);
    }

    /** listFavourite: device_token -> {"code", "data": [card]}, its favourite doctors in the order added. */
    static Reply listFavourite(Request r) {
        String device = r.param("device_token");
        if (device == null) return Reply.error(422, "device_token is required");
        JsonArray cards = new JsonArray();
        for (JsonObject d : r.store().byIds("doctors", r.store().favourites(device))) {
            cards.add(card(r, d));
        }
        return Reply.ok(HomeRoutes.envelope(cards));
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
