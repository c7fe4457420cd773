/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Appointment calls of BaseApi: booking, the patient's appointments, their reviews and notifications.
 * Every call is for the patient of the Authorization header (401 without one).
 *
 * <p>An appointment counts as upcoming while its status is 0 (booked) and its date and time are
 * not past; a booked one whose time has passed is reported as done (status 1), and a done one
 * that was reviewed as status 2, so only status 1 offers a review. Booking and cancelling add a
 * notification of type 2 / 3 (booking status) for the patient.
 */
public final class AppointmentRoutes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AppointmentRoutes() {
    }

    public static void register(StubServer s) {
        s.route("POST", "{lang}/patient/handleAppointment", AppointmentRoutes::book);
        s.route("GET", "{lang}/patient/appointment/list", AppointmentRoutes::list);
        s.route("POST", "{lang}/patient/appointment/cancel", AppointmentRoutes::cancel);
        s.route("POST", "{lang}/patient/appointment/data", AppointmentRoutes::data);
        s.route("POST", "{lang}/patient/addReview", AppointmentRoutes::review);
        s.route("GET", "{lang}/patient/notifications", AppointmentRoutes::notifications);
    }

    /**
     * Form name, email, mobile, date (yyyy-MM-dd), time (HH:mm), doctor_id. The time must be a slot
     * of the doctor's hours on that weekday, not past and, for a doctor who books by appointment
     * (reservation_type 0), not held by another booking. HandleAppointment {code, data:
     * {appointment_id, waiting_time}}.
     */
    static Reply book(Request r) {
        JsonObject patient = r.patient();
        if (patient == null) return Reply.error(401, "Unauthenticated");
        Store st = r.store();
        JsonObject doctor = r.doctor();
        if (doctor == null) return Reply.error(404, "no such doctor");
        int doctorId = Store.intOf(doctor, "id", 0);
        String name = r.param("name"), date = r.param("date"), time = r.param("time");
        if (name == null || name.trim().isEmpty()) return Reply.error(422, "name is required");
        LocalDateTime at;
        try {
            at = LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(time));
        } catch (RuntimeException e) {
            return Reply.error(422, "date and time must be yyyy-MM-dd and HH:mm");
        }
        JsonObject workplace = workplaceWithSlot(st, doctor, at);
        if (workplace == null) return Reply.error(422, "not a working time of this doctor");
        if (at.isBefore(LocalDateTime.now())) return Reply.error(422, "this time has passed");
        int type = Store.intOf(doctor, "reservation_type", 0);
        if (type == 0 && st.slotTaken(doctorId, date, time)) return Reply.error(409, "this time is already taken");

        JsonObject a = new JsonObject();
        a.addProperty("patient_id", Store.intOf(patient, "id", 0));
        a.addProperty("doctor_id", doctorId);
        a.addProperty("workplace_id", Store.intOf(workplace, "id", 0));
        a.addProperty("date", date);
        a.addProperty("time", time);
        a.addProperty("name", name.trim());
        a.addProperty("email", r.param("email"));
        a.addProperty("mobile", r.param("mobile"));
        a.add("visit_reason_id", null);
        a.addProperty("status", 0);
        a.addProperty("reservation_type", type);
        a.addProperty("reviewed", false);
        a.addProperty("created_at", LocalDateTime.now().format(STAMP));
        st.addAppointment(a);
        notify(st, a, 2, "Your booking is confirmed", "تم تأكيد حجزك");

        JsonObject data = new JsonObject();
        data.addProperty("appointment_id", Store.intOf(a, "id", 0));
        data.addProperty("waiting_time", time);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** GetAppointments {data: {commingAppoints: [..], previousAppoints: [.. + patient_name, status]}}. */
    static Reply list(Request r) {
        JsonObject patient = r.patient();
        if (patient == null) return Reply.error(401, "Unauthenticated");
        List<JsonObject> mine = new ArrayList<>(r.store().appointmentsOf(Store.intOf(patient, "id", 0)));
        mine.sort(Comparator.comparing(AppointmentRoutes::when));
        JsonArray coming = new JsonArray(), previous = new JsonArray();
        for (JsonObject a : mine) {
            if (isUpcoming(a)) coming.add(row(r, a));
        }
        Collections.reverse(mine);
        for (JsonObject a : mine) {
            if (isUpcoming(a)) continue;
            JsonObject row = row(r, a);
            row.addProperty("patient_name", Store.str(a, "name"));
            row.addProperty("status", status(a));
            previous.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("commingAppoints", coming);
        data.add("previousAppoints", previous);
        return Reply.ok(HomeRoutes.envelope(data));
    }

    /** Form appointment_id: cancels an upcoming appointment of the patient (status 3). StringData. */
    static Reply cancel(Request r) {
        JsonObject patient = r.patient();
        if (patient == null) return Reply.error(401, "Unauthenticated");
        JsonObject a = own(r, patient);
        if (a == null) return Reply.error(404, "no such appointment");
        if (!isUpcoming(a)) return Reply.error(422, "only an upcoming appointment can be cancelled");
        a.addProperty("status", 3);
        notify(r.store(), a, 3, "Your booking is cancelled", "تم إلغاء حجزك");
        return Reply.ok(HomeRoutes.envelope(new JsonPrimitive("cancelled")));
    }

    /** Form appointment_id. GetAppointment {data: {patient_name, booking_date, waiting_time, address, phone, lat, lng}}. */
    static Reply data(Request r) {
        JsonObject patient = r.patient();
        if (patient == null) return Reply.error(401, "Unauthenticated");
        JsonObject a = own(r, patient);
        if (a == null) return Reply.error(404, "no such appointment");
        JsonObject w = r.store().workplace(Store.intOf(a, "workplace_id", -1));
        JsonObject d = new JsonObject();
        d.addProperty("patient_name", Store.str(a, "name"));
        d.addProperty("booking_date", Store.str(a, "date"));
        d.addProperty("waiting_time", Store.str(a, "time"));
        d.addProperty("address", Store.text(w, "address", r.lang()));
        d.addProperty("phone", Store.str(w, "phone"));
        d.add("lat", w == null ? null : w.get("lat"));
        d.add("lng", w == null ? null : w.get("lng"));
        return Reply.ok(HomeRoutes.envelope(d));
    }

    /**
     * Form device_token, appointment_id, rate (doctor, 1-5), entity_rate (clinic, 0-5), comment
     * (optional). Adds the review to the appointment's doctor, once per done appointment. StringData.
     */
    static Reply review(Request r) {
        JsonObject patient = r.patient();
        if (patient == null) return Reply.error(401, "Unauthenticated");
        JsonObject a = own(r, patient);
        if (a == null) return Reply.error(404, "no such appointment");
        if (status(a) != 1) return Reply.error(422, "this appointment cannot be reviewed");
        Integer rate = r.intParam("rate"), entityRate = r.intParam("entity_rate");
        if (rate == null || rate < 1 || rate > 5 || (entityRate != null && (entityRate < 0 || entityRate > 5))) {
            return Reply.error(422, "rate must be 1 to 5");
        }
        JsonObject doctor = r.store().doctor(Store.intOf(a, "doctor_id", -1));
        JsonObject review = new JsonObject();
        review.addProperty("name", Store.str(a, "name"));
        review.addProperty("email", Store.str(patient, "email"));
        review.addProperty("rate", rate);
        review.addProperty("entity_rate", entityRate);
        review.addProperty("comment", r.param("comment"));
        review.addProperty("date", LocalDate.now().toString());
        review.add("reply", null);
        review.addProperty("appointment_id", Store.intOf(a, "id", 0));
        r.store().addReview(doctor, review);
        a.addProperty("reviewed", true);
        return Reply.ok(HomeRoutes.envelope(new JsonPrimitive("reviewed")));
    }

    /** GetNotificationList {data: [{type, title, content, doctor_name, patient_name, appointment_id}]}, newest first. */
    static Reply notifications(Request r) {
        JsonObject patient = r.patient();
        if (patient == null) return Reply.error(401, "Unauthenticated");
        List<JsonObject> list = new ArrayList<>(r.store().notificationsFor(Store.intOf(patient, "id", 0)));
        list.sort(Comparator.comparing((JsonObject n) -> String.valueOf(Store.str(n, "date"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            JsonObject o = new JsonObject();
            o.addProperty("type", Store.intOf(n, "type", 5));
            o.addProperty("title", Store.text(n, "title", r.lang()));
            o.addProperty("content", Store.text(n, "content", r.lang()));
            o.addProperty("doctor_name", titled(r.store().doctor(Store.intOf(n, "doctor_id", -1)), r.lang()));
            o.addProperty("patient_name", Store.str(patient, "name"));
            o.add("appointment_id", n.get("appointment_id"));
            out.add(o);
        }
        return Reply.ok(HomeRoutes.envelope(out));
    }

    // ------------------------------------------------------------------ helpers

    /** A row of either list: the doctor, the workplace and the appointment's date and type. */
    private static JsonObject row(Request r, JsonObject a) {
        Store st = r.store();
        JsonObject doctor = st.doctor(Store.intOf(a, "doctor_id", -1));
        JsonObject w = st.workplace(Store.intOf(a, "workplace_id", -1));
        JsonArray phones = doctor == null ? new JsonArray() : st.arrayOf(doctor, "phones");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.intOf(a, "id", 0));
        o.addProperty("doctor", titled(doctor, r.lang()));
        o.addProperty("doctor_image", r.url(Store.str(doctor, "image")));
        o.addProperty("speciality", Store.text(st.category(Store.intOf(doctor, "category_id", -1)), "name", r.lang()));
        o.addProperty("date", Store.str(a, "date") + " " + Store.str(a, "time"));
        o.addProperty("address", Store.text(w, "address", r.lang()));
        o.addProperty("phone1", Store.str(w, "phone"));
        o.addProperty("phone2", phones.size() > 0 ? phones.get(0).getAsString() : null);
        o.add("latitude", w == null ? null : w.get("lat"));
        o.add("longitude", w == null ? null : w.get("lng"));
        o.addProperty("reservation_type", Store.intOf(a, "reservation_type", 0));
        return o;
    }

    /** The patient's appointment named by the form's appointment_id, or null. */
    private static JsonObject own(Request r, JsonObject patient) {
        Integer id = r.intParam("appointment_id");
        JsonObject a = id == null ? null : r.store().appointment(id);
        return a != null && Store.intOf(a, "patient_id", -1) == Store.intOf(patient, "id", -2) ? a : null;
    }

    private static LocalDateTime when(JsonObject a) {
        try {
            return LocalDateTime.of(LocalDate.parse(Store.str(a, "date")), LocalTime.parse(Store.str(a, "time")));
        } catch (RuntimeException e) {
            return LocalDateTime.MIN;
        }
    }

    private static boolean isUpcoming(JsonObject a) {
        return Store.intOf(a, "status", 0) == 0 && !when(a).isBefore(LocalDateTime.now());
    }

    /** The status as the lists show it: a past booking is done (1), a reviewed one 2. */
    private static int status(JsonObject a) {
        int s = Store.intOf(a, "status", 0);
        if (s == 0 && !isUpcoming(a)) s = 1;
        if (s == 1 && a.has("reviewed") && a.get("reviewed").getAsBoolean()) s = 2;
        return s;
    }

    /** The doctor's workplace whose hours on that weekday hold this slot, or null. */
    private static JsonObject workplaceWithSlot(Store st, JsonObject doctor, LocalDateTime at) {
        String day = at.getDayOfWeek().name().toLowerCase(Locale.ROOT);
        String time = at.toLocalTime().toString();
        for (JsonElement w : st.arrayOf(doctor, "workplaces")) {
            for (JsonElement h : st.arrayOf(w.getAsJsonObject(), "hours")) {
                if (day.equals(Store.str(h.getAsJsonObject(), "day"))
                        && st.arrayOf(h.getAsJsonObject(), "slots").contains(new JsonPrimitive(time))) {
                    return w.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A booking-status notification for the appointment's patient. */
    private static void notify(Store st, JsonObject a, int type, String en, String ar) {
        JsonObject doctor = st.doctor(Store.intOf(a, "doctor_id", -1));
        JsonObject n = new JsonObject();
        n.addProperty("patient_id", Store.intOf(a, "patient_id", 0));
        n.addProperty("type", type);
        JsonObject title = new JsonObject();
        title.addProperty("en", en);
        title.addProperty("ar", ar);
        n.add("title", title);
        JsonObject content = new JsonObject();
        String when = Store.str(a, "date") + " " + Store.str(a, "time");
        content.addProperty("en", titled(doctor, "en") + ", " + when + ".");
        content.addProperty("ar", titled(doctor, "ar") + "، " + when + ".");
        n.add("content", content);
        n.add("appointment_id", a.get("id"));
        n.add("doctor_id", a.get("doctor_id"));
        n.addProperty("date", LocalDateTime.now().format(STAMP));
        st.addNotification(n);
    }

    /** The doctor's name with the title, as these lists show it (the app adds none there). */
    static String titled(JsonObject doctor, String lang) {
        return ("ar".equals(lang) ? "د. " : "Dr. ") + Store.text(doctor, "name", lang);
    }
}
