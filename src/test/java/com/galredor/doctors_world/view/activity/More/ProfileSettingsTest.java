/*
 * Tests the Profile tab of MainActivity for signed-in and guest users, and the settings screens
 * reached from it, checking each against the test server's store. A shared ActivityController for
 * MainActivity lets tests pause and resume the tab to make it reload. switchLanguage replaces that
 * controller with the MainActivity produced by the restart chain. Some screens are opened by
 * clicking in one activity and building the next from the exact Intent it asked for; others are
 * built directly after a patient is signed in. Server failures come from rerouting a request to an
 * error reply or from stopping the server.
 */
package com.galredor.doctors_world.view.activity.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.galredor.doctors_world.AppTestBase;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.stub.Reply;
import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.activity.Intro.SplashScreen;
import com.galredor.doctors_world.view.activity.Profile.EditPersonalActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Profile tab, edit personal data, password, contact us, about, join and language. */
public class ProfileSettingsTest extends AppTestBase {

    /**
     * Holds the controller of the MainActivity currently under test. startMain and switchLanguage
     * reassign it, so profileTab and the pause/resume checks act on the latest one.
     */
    private ActivityController<MainActivity> main;

    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * Selects the tab by its index constant, then idles the main looper so the selection handlers
     * and fragment transaction have run before the caller waits on the tab's views.
     */
    private void profileTab() {
        TabLayout tabs = main.get().findViewById(R.id.Main_tabs);
        tabs.getTabAt(MainActivity.TAB_PROFILE).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of from and starts the activity it asked for, with that Intent. */
    private <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        // The started activity is read straight after the click without waiting, so the click
        // handler must start it synchronously.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building the screen from the received Intent gives it the same extras it would get on a
        // device.
        return Robolectric.buildActivity(screen, next).setup().get();
    }
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private JsonObject patient() {
        // Id 1 is the patient that signInSeedPatient signs in, as the contact message's patient_id
        // of 1 also shows.
        return server.getStore().patient(1);
    }

    @Test
    public void profileTabShowsTheStoredData() {
        signInSeedPatient();
        MainActivity m = startMain();
        profileTab();
        waitUntil(() -> m.findViewById(R.id.UserProfileLinear).getVisibility() == View.VISIBLE);
        // The values come from the seeded record, and the birthday is shown in the stored
        // year-month-day form.
        assertEquals("Sara Ahmed", text(m, R.id.UserProfile_NameInfoInputTv));
        assertEquals("Female", text(m, R.id.UserProfile_GenderInputTv));
        assertEquals("1992-04-18", text(m, R.id.UserProfile_BirthdayInputTv));
        assertEquals("patient@example.com", text(m, R.id.UserProfile_EmailInputTv));
        assertEquals("501234567", text(m, R.id.UserProfile_MobileInputTv));
        assertEquals(View.GONE, m.findViewById(R.id.UserProfile_NoLoginLinear).getVisibility());

        // Signed out elsewhere, back on the tab.
        prefs().setUserLogin(false);
        // After login is switched off in preferences, pause and resume make the tab re-check it.
        // The guest prompt comes back and the profile block hides, without a new screen being
        // opened.
        main.pause().resume();
        assertEquals(View.VISIBLE, m.findViewById(R.id.UserProfile_NoLoginLinear).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.UserProfileLinear).getVisibility());
    }

    @Test
    public void guestProfileTabPromptsSignIn() {
        prefs().setWelcome(true);
        MainActivity m = startMain();
        profileTab();
        settle();
        assertEquals(View.VISIBLE, m.findViewById(R.id.UserProfile_NoLoginLinear).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.UserProfileLinear).getVisibility());
        // A guest tab must not ask the server for profile data.
        assertFalse(server.requestLog().toString().contains("profile/show"));
        assertEquals("Sign in", text(m, R.id.UserProfile_NoLoginBtn));
        // The sign-in button opens LoginActivity, and open asserts the class.
        open(m, R.id.UserProfile_NoLoginBtn, LoginActivity.class);
    }

    @Test
    public void editPersonalDataChangesServerAndTab() {
        signInSeedPatient();
        MainActivity m = startMain();
        profileTab();
        waitUntil(() -> m.findViewById(R.id.UserProfileLinear).getVisibility() == View.VISIBLE);
        // The edit screen is opened from the tab's edit row so that the round trip back to the tab
        // can be checked afterwards.
        EditPersonalActivity edit = open(m, R.id.UserProfile_PersonalInfoEditLinear, EditPersonalActivity.class);
        waitUntil(() -> edit.findViewById(R.id.EditPersonal_scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Sara Ahmed", text(edit, R.id.EditUser_nameInput));
        Spinner gender = edit.findViewById(R.id.EditUser_genderInput);
        // The stored gender is already selected when the form appears.
        assertEquals("Female", gender.getSelectedItem().toString());

        type(edit, R.id.EditUser_nameInput, "Sara Hassan");
        type(edit, R.id.EditUser_MailInput, "sara.h@example.com");
        type(edit, R.id.EditUser_PhoneInput, "01112223334");
        // Position 1 is Male, which with the seed ids becomes gender_id 1.
        gender.setSelection(1);
        edit.findViewById(R.id.EditUser_dateInput).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Here a day is chosen in the picker and confirmed with its OK button, going through the
        // dialog's own path. The month 2 is zero-based March, so the stored date is "1990-03-05".
        picker.onDayOfMonthSelected(1990, 2, 5);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.EditUser_save).performClick();
        // The screen finishes only after a successful save, so waiting on isFinishing also waits
        // for the server's reply.
        waitUntil(edit::isFinishing);

        // A literal string, not a resource lookup, so this check holds only while English strings
        // are in use.
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        JsonObject p = patient();
        assertEquals("Sara Hassan", p.get("name").getAsString());
        assertEquals("sara.h@example.com", p.get("email").getAsString());
        assertEquals("01112223334", p.get("mobile").getAsString());
        assertEquals("1990-03-05", p.get("birth_day").getAsString());
        assertEquals(1, p.get("gender_id").getAsInt());
        // Pause and resume make the tab reload, and the wait lasts until the new name arrives from
        // the server.
        main.pause().resume();
        waitUntil(() -> text(m, R.id.UserProfile_NameInfoInputTv).equals("Sara Hassan"));
        assertEquals("Male", text(m, R.id.UserProfile_GenderInputTv));
        assertEquals("1990-03-05", text(m, R.id.UserProfile_BirthdayInputTv));
    }

    @Test
    public void editPersonalPicksTheStoredGenderByItsIdAndShowsTheFormWhenTheLoadFails() {
        signInSeedPatient();
        // Renumbering the genders to 7 and 8 makes the ids differ from the spinner positions.
        // Female being selected for gender_id 8 therefore proves the screen matches by id.
        server.getStore().genders().get(0).getAsJsonObject().addProperty("id", 7);
        server.getStore().genders().get(1).getAsJsonObject().addProperty("id", 8);
        patient().addProperty("gender_id", 8);
        EditPersonalActivity edit = Robolectric.buildActivity(EditPersonalActivity.class).setup().get();
        waitUntil(() -> edit.findViewById(R.id.EditPersonal_scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Female", ((Spinner) edit.findViewById(R.id.EditUser_genderInput)).getSelectedItem().toString());

        // Every later GET of the edit data now gets a 500, so the second screen's load fails.
        server.route("GET", "{lang}/patient/profile/edit-personal", r -> Reply.error(500, "down"));
        EditPersonalActivity failed = Robolectric.buildActivity(EditPersonalActivity.class).setup().get();
        settle();
        assertEquals(context().getString(R.string.server_data_failed), ShadowToast.getTextOfLatestToast());
        // After a failed load the form is still shown, with the spinner left on its prompt entry
        // instead of a gender.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.EditPersonal_scrollView).getVisibility());
        assertEquals("Gender", ((Spinner) failed.findViewById(R.id.EditUser_genderInput)).getSelectedItem().toString());
    }

    @Test
    public void editPersonalWithAnotherPatientsEmailIsRefused() {
        signInSeedPatient();
        // A second patient already owns the email that the seed patient tries to take.
        server.getStore().addPatient("other@example.com", "secret456", "01009998887");
        EditPersonalActivity edit = Robolectric.buildActivity(EditPersonalActivity.class).setup().get();
        waitUntil(() -> edit.findViewById(R.id.EditPersonal_scrollView).getVisibility() == View.VISIBLE);
        type(edit, R.id.EditUser_MailInput, "other@example.com");
        edit.findViewById(R.id.EditUser_save).performClick();
        // Waits for the update request to be logged, then settles for its reply, before the
        // failure toast is checked.
        waitUntil(() -> server.requestLog().toString().contains("update-personal"));
        settle();
        assertEquals(context().getString(R.string.server_send_failed), ShadowToast.getTextOfLatestToast());
        // A refused save keeps the screen open and leaves the stored email unchanged.
        assertFalse(edit.isFinishing());
        assertEquals("patient@example.com", patient().get("email").getAsString());
    }

    @Test
    public void changePasswordNeedsTheOldOneThenStoresTheNewOne() {
        signInSeedPatient();
        PassActivity pass = Robolectric.buildActivity(PassActivity.class).setup().get();
        // With a wrong old password the server refuses, and the stored password stays as seeded.
        type(pass, R.id.Pass_OldInput, "wrongpass");
        type(pass, R.id.Pass_NewInput, "newpass99");
        type(pass, R.id.Pass_ConfirmInput, "newpass99");
        pass.findViewById(R.id.PassUsBtn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context().getString(R.string.server_send_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(pass.isFinishing());
        assertEquals("secret123", patient().get("password").getAsString());

        // Only the old password is retyped; the new and confirm fields keep their earlier values.
        type(pass, R.id.Pass_OldInput, "secret123");
        pass.findViewById(R.id.PassUsBtn).performClick();
        waitUntil(pass::isFinishing);
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        // LoginActivity's sign-in checks this stored password.
        assertEquals("newpass99", patient().get("password").getAsString());
    }

    @Test
    public void changePasswordWithUnlikeConfirmationSendsNothing() {
        signInSeedPatient();
        PassActivity pass = Robolectric.buildActivity(PassActivity.class).setup().get();
        type(pass, R.id.Pass_OldInput, "secret123");
        type(pass, R.id.Pass_NewInput, "newpass99");
        // The confirmation differs by one character, so the check fails on the device: the error
        // is set on the confirm field and no update request is sent.
        type(pass, R.id.Pass_ConfirmInput, "newpass98");
        pass.findViewById(R.id.PassUsBtn).performClick();
        settle();
        assertEquals(context().getString(R.string.confirmpassValid), ((EditText) pass.findViewById(R.id.Pass_ConfirmInput)).getError().toString());
        assertFalse(server.requestLog().toString().contains("update_password"));
    }

    @Test
    public void contactMessageReachesServerAndEmptyOneShowsError() {
        signInSeedPatient();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // With the message empty, the field shows an error and nothing is sent.
        contact.findViewById(R.id.ContactUsBtn).performClick();
        settle();
        assertEquals(context().getString(R.string.required_item), ((EditText) contact.findViewById(R.id.ContactUs_Message)).getError().toString());
        assertFalse(server.requestLog().toString().contains("/contact"));

        type(contact, R.id.ContactUs_Message, "Please add more doctors in Alexandria.");
        contact.findViewById(R.id.ContactUsBtn).performClick();
        waitUntil(contact::isFinishing);
        assertEquals(context().getString(R.string.ContacUs_Success), ShadowToast.getTextOfLatestToast());
        // The first stored message carries the text and the sender's patient id.
        JsonObject m = server.getStore().contactMessages().get(0).getAsJsonObject();
        assertEquals("Please add more doctors in Alexandria.", m.get("message").getAsString());
        assertEquals(1, m.get("patient_id").getAsInt());

        // A send that fails on the way hides the loading overlay and keeps the message for a retry.
        ContactUsActivity again = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        type(again, R.id.ContactUs_Message, "Is there a night clinic?");
        // Stopping the server makes the next send fail on the network instead of getting an error
        // reply.
        server.stop();
        again.findViewById(R.id.ContactUsBtn).performClick();
        // Waits for the overlay to return to GONE rather than waiting for a toast.
        waitUntil(() -> again.findViewById(R.id.spinKit_layout).getVisibility() == View.GONE);
        assertEquals(context().getString(R.string.server_send_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals("Is there a night clinic?", text(again, R.id.ContactUs_Message));
    }

    @Test
    public void aboutShowsTheSeedPageAsText() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The title is filled in only after the page arrives from the server, so the wait is on
        // non-empty text.
        waitUntil(() -> !text(about, R.id.Help_title).isEmpty());
        assertEquals("About Doctors World", text(about, R.id.Help_title));
        String body = text(about, R.id.Help_Desc);
        // The page's markup must come out as plain text: no angle brackets remain, and its start
        // and end are compared as text.
        assertTrue(body, body.startsWith("Doctors World Doctors World helps you find doctors"));
        assertTrue(body, body.endsWith("Contact: support@example.com") && !body.contains("<"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.img_Help_Image).getVisibility());
    }

    @Test
    public void joinLoadsItsPageInTheWebView() {
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class).setup().get();
        WebView web = join.findViewById(R.id.WebView);
        // The page URL is loaded at creation, with no sign-in needed.
        assertEquals("https://join.clinic-portal.example/", shadowOf(web).getLastLoadedUrl());
        assertOnColour(join.findViewById(R.id.img_WebView_Back));
        // A loading dialog shows until the WebViewClient reports the page finished. The test calls
        // onPageFinished itself because Robolectric's WebView loads nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a language, saves, and follows the restart to MainActivity; returns it. */
    private MainActivity switchLanguage(MainActivity from, int radioId) {
        // Opened from the language entry in MainActivity.
        LanguageActivity lang = open(from, R.id.Main_languageTv, LanguageActivity.class);
        lang.findViewById(R.id.LangsBtn).performClick();
        // Saving with no language chosen shows a toast equal to the screen's title text and starts
        // nothing.
        assertEquals(text(lang, R.id.tv_Language_title), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(lang).getNextStartedActivity());
        lang.findViewById(radioId).performClick();
        lang.findViewById(R.id.LangsBtn).performClick();
        // Advances the main looper by 1200 ms of fake time, so a delayed restart has run before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent restart = shadowOf(lang).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(lang.isFinishing());
        // Follows the restart: SplashScreen is built from its Intent, and once it starts
        // MainActivity, that Intent builds the new main, which replaces the field.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, restart).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        return main.get();
    }

    @Test
    public void languageSwitchesToArabicAndBack() {
        signInSeedPatient();
        // After the switch, preferences hold "ar" and the window is laid out right to left.
        MainActivity ar = switchLanguage(startMain(), R.id.lang_activity_ar_radioButton);
        assertEquals("ar", prefs().getLang());
        assertEquals(View.LAYOUT_DIRECTION_RTL, ar.getWindow().getDecorView().getLayoutDirection());
        // Tab and menu texts must now come from the Arabic resources, compared against literal
        // strings.
        assertEquals("الرئيسية", ((TabLayout) ar.findViewById(R.id.Main_tabs)).getTabAt(0).getText().toString());
        assertEquals("كلمة المرور", text(ar, R.id.Main_passwordTv));
        profileTab();
        waitUntil(() -> ar.findViewById(R.id.UserProfileLinear).getVisibility() == View.VISIBLE);
        assertEquals("أنثى", text(ar, R.id.UserProfile_GenderInputTv));
        assertEquals("البيانات الشخصية", text(ar, R.id.UserProfile_PersonalInfoTv));
        // Server requests now use the "ar" path segment for both the home screen and the profile.
        assertTrue(server.requestLog().contains("POST /ar/homeScreen"));
        assertTrue(server.requestLog().contains("GET /ar/patient/profile/show"));

        // Switching back from the Arabic MainActivity follows the same flow with the English radio
        // button.
        MainActivity en = switchLanguage(ar, R.id.lang_activity_en_radioButton);
        assertEquals(View.LAYOUT_DIRECTION_LTR, en.getWindow().getDecorView().getLayoutDirection());
        assertEquals("Home", ((TabLayout) en.findViewById(R.id.Main_tabs)).getTabAt(0).getText().toString());
    }
}
