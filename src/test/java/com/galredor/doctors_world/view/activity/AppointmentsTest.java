/*
 * Drives the patient's appointment flows against the stub server held by the test base. The flows
 * cover booking from a doctor's profile, validating the booking form, listing, cancelling and
 * reviewing appointments, notifications, push messages and the server's own refusals. Helpers
 * create data by calling the app's Retrofit API synchronously with a fixed bearer token. The tests
 * then build screens under Robolectric and compare views with the server's Store. Most tests call
 * signInSeedPatient first; those that skip it see the guest state. The day helpers search forward
 * from tomorrow, so a booked slot is always in the future.
 */
package com.galredor.doctors_world.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.AppTestBase;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.HandleAppointment.HandleAppointment;
import com.galredor.doctors_world.notification.MyFirebaseMessagingService;
import com.galredor.doctors_world.stub.Reply;
import com.galredor.doctors_world.stub.Store;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.activity.More.NotificationActivity;
import com.galredor.doctors_world.view.activity.More.NotificationDetailsActivity;
import com.galredor.doctors_world.view.activity.More.NotificationPatientActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import retrofit2.Response;

/** The Appointments tab, booking status, reviews, notifications and push messages. */
public class AppointmentsTest extends AppTestBase {

    /**
     * Sent as the authorization value by book and by the direct API calls. The server accepts it
     * for appointment 1, which another patient's token gets 404 for.
     */
    private static final String TOKEN = "Bearer seed-patient-token";

    /** The next day after today on which doctor 1 works. */
    private LocalDate nextWorkday() {
        Store st = server.getStore();
        // Starts at tomorrow so today's slots are never used, then steps one day at a time until
        // slotsOn lists at least one slot for doctor 1.
        LocalDate d = LocalDate.now().plusDays(1);
        while (st.slotsOn(st.doctor(1), d).isEmpty()) d = d.plusDays(1);
        return d;
    }

    /** The next day Dr. Ahmed Mostafa works at Cairo Care Hospital (Sunday, Tuesday, Thursday). */
    private LocalDate nextHospitalDay() {
        // Checks only the weekday against the fixed list, without consulting the Store, so it
        // takes at most six steps; for example, from a Monday it moves one day to Tuesday.
        LocalDate d = LocalDate.now().plusDays(1);
        while (!List.of(DayOfWeek.SUNDAY, DayOfWeek.TUESDAY, DayOfWeek.THURSDAY).contains(d.getDayOfWeek())) d = d.plusDays(1);
        return d;
    }

    private String firstSlot(LocalDate d) {
        // Takes the first slot the Store lists for doctor 1 on that day, and throws if that list
        // is empty.
        return server.getStore().slotsOn(server.getStore().doctor(1), d).get(0);
    }

    /** Books through the app's own API; the appointment id, or minus the HTTP status. */
    private int book(String date, String time) throws Exception {
        // execute() runs the call synchronously without any screen, so the appointment exists
        // before a tab or list loads. The patient fields are the ones the form tests expect to see
        // prefilled.
        Response<HandleAppointment> r = BaseApiHandler.setupBaseApi().create(BaseApi.class).HandleAppointment(
                "en", TOKEN, "Sara Ahmed", "patient@example.com", "501234567", date, time, 1).execute();
        // Negating the status keeps both outcomes in one int. A 409 conflict returns -409, while a
        // real id is positive, which the refusal test checks with > 0.
        return r.isSuccessful() ? r.body().getData().getAppointmentId() : -r.code();
    }

    private MainActivity appointmentsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.Main_tabs)).getTabAt(MainActivity.TAB_APPOINTMENTS).select();
        settle();
        return main;
    }

    private static View row(Activity a, int rvId, int pos) {
        RecyclerView rv = a.findViewById(rvId);
        // findViewByPosition only returns rows that are laid out, so this returns null both with
        // no layout manager and for a position not yet shown. Waiting on a non-null row relies on
        // this.
        return rv.getLayoutManager() == null ? null : rv.getLayoutManager().findViewByPosition(pos);
    }
    private Intent nextStarted(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue. Each call therefore
        // returns a different intent, and a second call for the same click gets null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen was opened", i);
        return i;
    }
    /** Doctor 1's profile on its Appointments tab. */
    private DoctorProfileActivity doctorsAppointmentsTab() {
        Intent intent = new Intent(context(), DoctorProfileActivity.class).putExtra("DoctorId", 1);
        DoctorProfileActivity doctor = Robolectric.buildActivity(DoctorProfileActivity.class, intent).setup().get();
        // The tab is selected only after the profile has loaded into mDoctorProfile. Index 2 is
        // the tab whose list holds the day columns used below.
        waitUntil(() -> doctor.mDoctorProfile != null);
        ((TabLayout) doctor.findViewById(R.id.Dr_activity_tab)).getTabAt(2).select();
        settle();
        return doctor;
    }

    @Test
    public void doctorsAppointmentsTabPicksASlotAndTheFilledFormBooksIt() {
        signInSeedPatient();
        Robolectric.buildActivity(MainActivity.class).setup();
        LocalDate day = nextWorkday();
        // Uses slot index 1 rather than 0, so the test shows that the tapped slot, not simply the
        // first one, reaches the form.
        String slot = server.getStore().slotsOn(server.getStore().doctor(1), day).get(1);
        DoctorProfileActivity doctor = doctorsAppointmentsTab();
        View column = row(doctor, R.id.Dr_activity_appointmentRv, 0);
        tapRow(column.findViewById(R.id.timesRv), 1);
        // Booking from the profile opens the form instead of calling the server; the form is then
        // built from the intent the shadow recorded.
        column.findViewById(R.id.bookBtn).performClick();

        Intent form = nextStarted(doctor);
        BookAppointmentActivity book = Robolectric.buildActivity(BookAppointmentActivity.class, form).setup().get();
        // The scroll view being shown is taken as the sign that the form has finished loading.
        waitUntil(() -> book.findViewById(R.id.BookAppointment_scrollView).isShown());
        assertEquals("Sara Ahmed", text(book.getWindow().getDecorView(), R.id.BookAppointment_nameInput));
        assertEquals("patient@example.com", text(book.getWindow().getDecorView(), R.id.BookAppointment_MailInput));
        assertEquals(day.toString(), text(book.getWindow().getDecorView(), R.id.BookAppointment_dateInput));
        assertEquals(slot, text(book.getWindow().getDecorView(), R.id.BookAppointment_timeInput));
        book.findViewById(R.id.BookAppointment_save).performClick();
        settle();
        assertEquals("Your appointment has been booked", ShadowToast.getTextOfLatestToast());
        assertTrue(book.isFinishing());
        // The Store must now hold the slot as taken.
        assertTrue(server.getStore().slotTaken(1, day.toString(), slot));

        // The profile is rebuilt to read the server's new state. The booked slot stays at position
        // 1 but is drawn struck through.
        RecyclerView times = row(doctorsAppointmentsTab(), R.id.Dr_activity_appointmentRv, 0).findViewById(R.id.timesRv);
        TextView taken = times.getLayoutManager().findViewByPosition(1).findViewById(R.id.appointment_timeTv);
        assertEquals(slot, taken.getText().toString());
        assertTrue((taken.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void bookingFormShowsItsErrorsAndARefusedBookingKeepsTheForm() {
        signInSeedPatient();
        Robolectric.buildActivity(MainActivity.class).setup();
        LocalDate day = nextWorkday();
        // The intent is built by hand with the doctor id, date and time extras, so the form opens
        // without going through the profile.
        Intent form = new Intent(context(), BookAppointmentActivity.class).putExtra("DoctorId", 1)
                .putExtra("AppointmentDate", day.toString()).putExtra("AppointmentTime", firstSlot(day));
        BookAppointmentActivity book = Robolectric.buildActivity(BookAppointmentActivity.class, form).setup().get();
        waitUntil(() -> book.findViewById(R.id.BookAppointment_scrollView).isShown());
        EditText name = book.findViewById(R.id.BookAppointment_nameInput);
        EditText email = book.findViewById(R.id.BookAppointment_MailInput);
        // A single space counts as empty, and the name field's background is switched to the red
        // drawable.
        name.setText(" ");
        book.findViewById(R.id.BookAppointment_save).performClick();
        assertEquals(R.drawable.bg_layout_red, shadowOf(name.getBackground()).getCreatedFromResId());
        name.setText("Sara Ahmed");
        // 'sara@' has no domain part, so the email check puts an error on the field.
        email.setText("sara@");
        book.findViewById(R.id.BookAppointment_save).performClick();
        assertEquals("Email is not valid", String.valueOf(email.getError()));
        settle();
        // Neither invalid attempt may send a request. The log is read after settle so that a late
        // request would still be caught.
        assertTrue(server.requestLog().stream().noneMatch(l -> l.contains("handleAppointment")));
        assertFalse(book.isFinishing());

        // Replaces the booking route so the next valid submit is refused. The form must show its
        // generic failure toast and stay open, not show the server's message.
        server.route("POST", "{lang}/patient/handleAppointment", r -> Reply.refused("this time is already taken"));
        email.setText("patient@example.com");
        book.findViewById(R.id.BookAppointment_save).performClick();
        settle();
        assertEquals("Could not send, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(book.isFinishing());
    }

    @Test
    public void appointmentsTabListsUpcomingAndPreviousOpensDirectionsAndCancels() throws Exception {
        signInSeedPatient();
        LocalDate day = nextHospitalDay();
        // Booked on a hospital day, so the upcoming row carries the hospital's doctor, speciality
        // and map data.
        int id = book(day.toString(), firstSlot(day));
        MainActivity main = appointmentsTab();

        View up = row(main, R.id.Appointments_UpcomingAppointmentsRv, 0);
        assertEquals("Dr. Ahmed Mostafa", text(up, R.id.UpcomingAppointment_NameTv));
        assertEquals("Cardiology", text(up, R.id.UpcomingAppointment_SpecialityTv));
        assertEquals(day + " " + firstSlot(day), text(up, R.id.UpcomingAppointment_DateTv));
        View past = row(main, R.id.Appointments_PreviousAppointmentsRv, 0);
        // Row 0 of the previous list is seeded data, shown with its review button.
        assertEquals("2024-03-10 10:30", text(past, R.id.PreviousAppointment_DateTv));
        assertEquals("Write a review", text(past, R.id.PreviousAppointment_BtnTv));

        up.findViewById(R.id.UpcomingAppointment_MapTv).performClick();
        Intent map = nextStarted(main);
        // The map link is a navigation URI built from the workplace's latitude and longitude.
        assertEquals("google.navigation:q=30.0571,31.3311", map.getData().toString());

        up.findViewById(R.id.UpcomingAppointment_CancelTv).performClick();
        // Cancelling asks for confirmation first; only the dialog's positive button sends the
        // request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmation_dialog_positive_btn).performClick();
        settle();
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // After cancelling, the stored status is 3, the upcoming list shows its empty text, and
        // the booking appears at the top of the previous list labelled Cancelled instead of
        // offering a review.
        assertEquals(3, server.getStore().appointment(id).get("status").getAsInt());
        assertTrue(main.findViewById(R.id.Appointments_UpcomingAppointments_EmptyTv).isShown());
        assertEquals("Cancelled", text(row(main, R.id.Appointments_PreviousAppointmentsRv, 0),
                R.id.PreviousAppointment_BtnTv));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedPreviousRowShowsItsOwnPhoneAndButton() throws Exception {
        signInSeedPatient();
        // An appointment at the clinic, which has no phone, cancelled.
        server.getStore().doctor(1).getAsJsonArray("workplaces").get(1).getAsJsonObject().remove("phone");
        LocalDate day = LocalDate.now().plusDays(1);
        while (!List.of(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY).contains(day.getDayOfWeek())) day = day.plusDays(1);
        int id = book(day.toString(), "18:00");
        assertEquals(200, BaseApiHandler.setupBaseApi().create(BaseApi.class).CancelAppointment("en", TOKEN, id).execute().code());
        MainActivity main = appointmentsTab();

        RecyclerView previous = main.findViewById(R.id.Appointments_PreviousAppointmentsRv);
        // The test does not fix the order of the two previous rows, so it finds the cancelled one:
        // 0 if row 0 says Cancelled, otherwise 1.
        int cancelled = text(row(main, R.id.Appointments_PreviousAppointmentsRv, 0), R.id.PreviousAppointment_BtnTv)
                .equals("Cancelled") ? 0 : 1;
        RecyclerView.Adapter adapter = previous.getAdapter();
        // One holder bound first to the other row and then to the cancelled one reproduces
        // recycling. The cancelled binding must hide the phone block the other row left visible,
        // and its button must open nothing.
        RecyclerView.ViewHolder card = adapter.createViewHolder(previous, 0);
        adapter.bindViewHolder(card, 1 - cancelled);
        adapter.bindViewHolder(card, cancelled);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.PreviousAppointment_Phone1Linear).getVisibility());
        card.itemView.findViewById(R.id.PreviousAppointment_BtnTv).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Rebinding the holder to the other row checks the reverse direction: the phone block must
        // come back.
        adapter.bindViewHolder(card, 1 - cancelled);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.PreviousAppointment_Phone1Linear).getVisibility());
    }

    @Test
    public void guestSeesTheSignInPromptOnTheTabAndTheBookingForm() {
        // Without signInSeedPatient the tab shows the sign-in button in place of the upcoming
        // list.
        MainActivity main = appointmentsTab();
        assertTrue(main.findViewById(R.id.Appointments_NoLoginBtn).isShown());
        assertFalse(main.findViewById(R.id.Appointments_UpcomingAppointmentsRv).isShown());

        // A guest form makes no /patient/ request, as checked below, so these extras are never
        // sent to the server.
        Intent form = new Intent(main, BookAppointmentActivity.class)
                .putExtra("DoctorId", 1).putExtra("AppointmentDate", "2030-01-06").putExtra("AppointmentTime", "10:00");
        ActivityController<BookAppointmentActivity> controller = Robolectric.buildActivity(BookAppointmentActivity.class, form).setup();
        BookAppointmentActivity book = controller.get();
        assertTrue(book.findViewById(R.id.BookAppointment_NoLoginBtn).isShown());
        assertFalse(book.findViewById(R.id.BookAppointment_save).isShown());
        book.findViewById(R.id.BookAppointment_NoLoginBtn).performClick();
        assertEquals(com.galredor.doctors_world.view.activity.Intro.LoginActivity.class.getName(),
                nextStarted(book).getComponent().getClassName());
        settle();
        assertTrue(server.requestLog().stream().noneMatch(l -> l.contains("/patient/")));

        // Signed in through the prompt, back on the form.
        signInSeedPatient();
        // Pausing and resuming mimics coming back from the login screen. On resume the form must
        // notice the sign-in, load, show save and prefill the name.
        controller.pause().resume();
        waitUntil(() -> book.findViewById(R.id.BookAppointment_scrollView).isShown());
        assertTrue(book.findViewById(R.id.BookAppointment_save).isShown());
        assertEquals("Sara Ahmed", text(book.getWindow().getDecorView(), R.id.BookAppointment_nameInput));
    }

    @Test
    public void bookingStatusShowsTheBookingAndOpensDirections() throws Exception {
        signInSeedPatient();
        LocalDate day = nextHospitalDay();
        int id = book(day.toString(), firstSlot(day));
        Intent intent = new Intent(context(), AppointmentBookingStatusActivity.class)
                .putExtra("AppointmentId", id).putExtra(AppointmentBookingStatusActivity.KEY_BOOKING_TYPE, 1);
        AppointmentBookingStatusActivity status = Robolectric.buildActivity(AppointmentBookingStatusActivity.class, intent).setup().get();
        waitUntil(() -> status.findViewById(R.id.Appointment_scrollView).isShown());
        assertEquals("Sara Ahmed", ((TextView) status.findViewById(R.id.BookingStatus_NameTv)).getText().toString());
        assertEquals(day.toString(), ((TextView) status.findViewById(R.id.BookingStatus_DateTv)).getText().toString());
        assertEquals(firstSlot(day), ((TextView) status.findViewById(R.id.BookingStatus_TimeTv)).getText().toString());
        // Phone and address are read from the booked workplace, and the location icon opens the
        // same navigation URI as the appointments row.
        assertEquals("0223456781", ((TextView) status.findViewById(R.id.BookingStatus_PhoneTv)).getText().toString());
        assertEquals("12 Abbas El Akkad St, Nasr City", ((TextView) status.findViewById(R.id.BookingStatus_AddressTv)).getText().toString());
        status.findViewById(R.id.BookingStatus_AddressLocationIv).performClick();
        assertEquals("google.navigation:q=30.0571,31.3311", nextStarted(status).getData().toString());
    }

    @Test
    public void pastAppointmentCanBeReviewedOnce() {
        signInSeedPatient();
        MainActivity main = appointmentsTab();
        row(main, R.id.Appointments_PreviousAppointmentsRv, 0).findViewById(R.id.PreviousAppointment_BtnTv).performClick();
        Intent intent = nextStarted(main);
        // The seeded past appointment has id 1. Its owner gets 422 when cancelling it, and another
        // patient gets 404.
        assertEquals(1, intent.getIntExtra("AppointmentId", 0));

        // Two screens are opened for the same appointment. The first send succeeds and closes its
        // screen. The second is refused and stays open with the generic failure toast.
        for (int attempt = 0; attempt < 2; attempt++) {
            WriteReviewActivity review = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
            assertEquals("Your review Dr. Ahmed Mostafa",
                    ((TextView) review.findViewById(R.id.WriteReview_hintTxt)).getText().toString());
            ((RatingBar) review.findViewById(R.id.WriteReview_DrReviewRateBar)).setRating(4);
            ((RatingBar) review.findViewById(R.id.WriteReview_ClinicReviewRateBar)).setRating(5);
            ((TextView) review.findViewById(R.id.WriteReview_Message)).setText("Kind and careful");
            review.findViewById(R.id.WriteReview_btn).performClick();
            settle();
            assertEquals(attempt == 0 ? "Thank you for your review" : "Could not send, please try again",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(attempt == 0, review.isFinishing());
        }
        // Only one review reaches the store, as its last entry. The doctor's overall rate is
        // recomputed to 4.5.
        List<JsonElement> reviews = server.getStore().doctor(1).getAsJsonArray("reviews").asList();
        JsonObject mine = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals("Kind and careful", mine.get("comment").getAsString());
        assertEquals(4, mine.get("rate").getAsInt());
        assertEquals(4.5, server.getStore().doctor(1).get("rate").getAsDouble(), 0);
        // Exactly one stored review is tied to an appointment, which shows the second attempt did
        // not add one.
        assertEquals(1, reviews.stream().filter(r -> r.getAsJsonObject().has("appointment_id")).count());
    }

    @Test
    public void reviewWithoutStarsIsNotSent() {
        signInSeedPatient();
        Intent intent = new Intent(context(), WriteReviewActivity.class).putExtra("AppointmentId", 1);
        WriteReviewActivity review = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
        ((TextView) review.findViewById(R.id.WriteReview_Message)).setText("Kind and careful");
        review.findViewById(R.id.WriteReview_btn).performClick();
        settle();
        // With no stars set, the screen shows a toast, keeps the typed message and sends nothing
        // at all, so the request log stays empty.
        assertEquals("Please rate with at least one star", ShadowToast.getTextOfLatestToast());
        assertEquals("Kind and careful", ((TextView) review.findViewById(R.id.WriteReview_Message)).getText().toString());
        assertTrue(server.requestLog().isEmpty());
    }

    @Test
    public void notificationsListWhatTheBookingsMadeAndEachTypeOpensItsScreen() throws Exception {
        signInSeedPatient();
        LocalDate day = nextWorkday();
        int id = book(day.toString(), firstSlot(day));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Main_notificationsTv).performClick();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, nextStarted(main)).setup().get();
        // Waits until position 4 is laid out, that is until five notifications are shown.
        waitUntil(() -> row(list, R.id.NotificationRv, 4) != null);

        // These parallel arrays give, for each position, the screen the notification opens, its
        // title and the AppointmentId extra expected. 0 means no extra, which is getIntExtra's
        // default.
        Class<?>[] opens = {AppointmentBookingStatusActivity.class, WriteReviewActivity.class,
                AppointmentBookingStatusActivity.class, NotificationDetailsActivity.class, NotificationPatientActivity.class};
        String[] titles = {"Your booking is confirmed", "Rate your visit with Dr. Ahmed Mostafa",
                "Your booking is confirmed", "New hospitals added", "Welcome to Doctors World"};
        // Position 0 is the notification this booking produced, so it carries the new id.
        // Positions 1 and 2 refer to seeded appointment 1.
        int[] appointment = {id, 1, 1, 0, 0};
        for (int i = 0; i < opens.length; i++) {
            View item = row(list, R.id.NotificationRv, i);
            assertEquals(titles[i], text(item, R.id.Notification_Title));
            item.findViewById(R.id.Notification_Item).performClick();
            Intent opened = nextStarted(list);
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
            assertEquals(appointment[i], opened.getIntExtra("AppointmentId", 0));
        }
        // The booking notification's description combines the doctor, the date and the slot and
        // ends with a full stop.
        assertEquals("Dr. Ahmed Mostafa, " + day + " " + firstSlot(day) + ".",
                text(row(list, R.id.NotificationRv, 0), R.id.Notification_Desc));
        // A row that showed a type 1 notification shows the description of a booking's one.
        RecyclerView rv = list.findViewById(R.id.NotificationRv);
        // Position 4 hides its description. Rebinding the same holder to position 0 must make it
        // visible again.
        RecyclerView.ViewHolder reused = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(reused, 4);
        rv.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.Notification_Desc).getVisibility());
    }

    @Test
    public void pushMessageOfType6PostsANotificationThatOpensTheBookingStatus() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle other = new Bundle();
        other.putString("title", "News");
        // The body is a JSON string carrying the appointment id and type. A type 5 message must
        // post nothing, while a type 6 message posts one notification.
        other.putString("body", "{\"appointment_id\":7,\"notification_type\":5}");
        service.onMessageReceived(new RemoteMessage(other));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Bundle data = new Bundle();
        data.putString("title", "Your booking is confirmed");
        data.putString("body", "{\"appointment_id\":42,\"notification_type\":6}");
        service.onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your booking is confirmed", posted.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent wrapped in the PendingIntent. It must open booking
        // status with id 42 and booking type 1.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppointmentBookingStatusActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(42, opens.getIntExtra("AppointmentId", 0));
        assertEquals(1, opens.getIntExtra(AppointmentBookingStatusActivity.KEY_BOOKING_TYPE, 0));

        data.putString("title", "Your second booking is confirmed");
        data.putString("body", "{\"appointment_id\":43,\"notification_type\":6}");
        service.onMessageReceived(new RemoteMessage(data));
        // After a second type 6 message, index 0 must show the second title and its own id 43 in
        // the saved intent.
        posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your second booking is confirmed", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(43, shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("AppointmentId", 0));
    }

    @Test
    public void serverRefusesTakenPastAndOffHoursSlotsAndStrangersAppointments() throws Exception {
        // No sign-in is needed here, because book and the API calls send the token themselves.
        LocalDate day = nextWorkday();
        String slot = firstSlot(day);
        // A first booking of a free slot succeeds and repeating it gives 409. A date a week
        // earlier, a late 23:30 time and the following Friday each give 422.
        assertTrue(book(day.toString(), slot) > 0);
        assertEquals(-409, book(day.toString(), slot));
        assertEquals(-422, book(day.minusWeeks(1).toString(), slot));
        assertEquals(-422, book(day.toString(), "23:30"));
        assertEquals(-422, book(day.with(TemporalAdjusters.next(DayOfWeek.FRIDAY)).toString(), slot));
        BaseApi api = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        // A call without a token is rejected with 401.
        assertEquals(401, api.GetAppointments("en", null).execute().code());
        JsonObject other = server.getStore().addPatient("other@example.com", "secret123", "01000000000");
        String otherToken = "Bearer " + other.get("access_token").getAsString();
        // Another patient gets 404 for appointment 1 rather than a refusal, so someone else's
        // appointment looks absent. The owner gets 422 for cancelling it, since it sits in the
        // previous list.
        assertEquals(404, api.CancelAppointment("en", otherToken, 1).execute().code());
        assertEquals(404, api.GetAppointment("en", otherToken, 1).execute().code());
        assertEquals(422, api.CancelAppointment("en", TOKEN, 1).execute().code());
    }
}
