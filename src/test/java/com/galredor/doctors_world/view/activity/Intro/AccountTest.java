/*
 * Drives the account screens under Robolectric against the test server from AppTestBase, checking
 * which screen each one opens and what the server store and saved preferences end up holding. Each
 * test builds real activities, types into their fields and clicks. It then follows the Intent an
 * activity asked to start by building the next activity from it, so extras pass along as they
 * would on a device. Social sign-in is answered by handing a result Intent back to the activity
 * that launched the provider screen. Replies arrive asynchronously, so checks on toasts, started
 * activities and store contents first wait through waitUntil or settle.
 */
package com.galredor.doctors_world.view.activity.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.login.FacebookLoginActivity;
import com.galredor.doctors_world.AppTestBase;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign in, register, forgot password, Facebook and Google sign-in, complete the profile. */
public class AccountTest extends AppTestBase {

    /**
     * setup() runs the full create-start-resume-visible lifecycle, so views exist and any load
     * started on create has been issued before the caller types.
     */
    private <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Same as the one-argument form, but hands the activity the Intent another screen asked to
     * start, so its extras reach onCreate.
     */
    private <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text directly on the EditText and sends no key events, so only listeners that react
     * to text changes see it.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the activity to start another one and returns that Intent, checking its class. */
    private Intent next(Activity a, Class<?> expected) {
        // peek leaves the Intent queued while waiting, and getNextStartedActivity on the next line
        // removes it. A later assertNull on the same activity therefore sees only activities
        // started after this one.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Waits for any toast and returns the latest one. It does not clear earlier toasts, so a toast
     * left over from an earlier step in the same test satisfies the wait at once.
     */
    private String toastAfterReply() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String shownText(Activity a, int id) {
        TextView t = a.findViewById(id);
        // Returns null when the error view is GONE or INVISIBLE, so assertNull means the error is
        // hidden, not merely empty.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /** Taps a social button and answers the sign-in stand-in's screen with this result. */
    private void socialSignIn(Activity a, int button, Class<?> screen, int resultCode, Intent result) {
        // The launch is read right after the click without waiting, so the click handler must
        // start the provider screen synchronously.
        a.findViewById(button).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        // receiveResult delivers resultCode and result to the activity's onActivityResult for the
        // request it made, as if the provider screen had finished.
        shadowOf(a).receiveResult(asked, resultCode, result);
    }

    private Intent facebookAccount(String token) {
        // The access token becomes the patient's provider_token on the server, which
        // patientSignedInBy later looks up. The other extras are the profile data a provider
        // returns.
        return new Intent().putExtra(FacebookLoginActivity.EXTRA_ACCESS_TOKEN, token)
                .putExtra(FacebookLoginActivity.EXTRA_NAME, "Omar Ali")
                .putExtra(FacebookLoginActivity.EXTRA_EMAIL, "omar@example.com")
                .putExtra(FacebookLoginActivity.EXTRA_PICTURE_URL, "http://127.0.0.1/images/omar.png");
    }

    /**
     * Only an email and a server auth code are given. The tests then find the patient under the
     * code with a "google-" prefix, e.g. "code-new" is stored as "google-code-new".
     */
    private Intent googleAccount(String code) {
        return new Intent().putExtra(GoogleSignInActivity.EXTRA_EMAIL, "mona@example.com")
                .putExtra(GoogleSignInActivity.EXTRA_SERVER_AUTH_CODE, code);
    }

    /** A patient that signed in through a provider before and completed the profile. */
    private JsonObject knownSocialPatient(String provider, String providerToken) {
        // Null email, password and mobile model an account created only through a provider.
        // Filling in name, birth day and gender makes a completed profile, which the tests expect
        // to route straight to MainActivity instead of the profile step.
        JsonObject p = server.getStore().addPatient(null, null, null);
        p.addProperty("provider", provider);
        p.addProperty("provider_token", providerToken);
        p.addProperty("name", "Omar Ali");
        p.addProperty("birth_day", "1985-01-02");
        p.addProperty("gender_id", 1);
        return p;
    }

    private String tokenOf(JsonObject p) {
        // Builds the value the app saves as its token. For example, a token_type of "Bearer" and
        // an access_token of "abc" give "Bearer abc", the same shape as the seed patient's saved
        // token.
        return p.get("token_type").getAsString() + " " + p.get("access_token").getAsString();
    }

    private JsonObject patientSignedInBy(String providerToken) {
        // Linear scan over every stored patient. Returns the first one whose provider_token equals
        // the argument, skipping records that have none.
        for (com.google.gson.JsonElement e : server.getStore().patients()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("provider_token") && providerToken.equals(p.get("provider_token").getAsString())) return p;
        }
        // No match returns null, so a caller that reads a field of the result fails with a
        // NullPointerException when the sign-in created no patient.
        return null;
    }

    // ------------------------------------------------------------------ the flows

    @Test
    public void signInWithEmailAndPasswordOpensMain() {
        // Signs in the seeded patient. The saved token checked below proves the server's reply was
        // stored, not just that MainActivity opened.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.Login_MailTv, "patient@example.com");
        type(login, R.id.Login_PassTv, "secret123");
        login.findViewById(R.id.Login_SignInTv).performClick();
        next(login, MainActivity.class);
        assertTrue(prefs().isUserLoggedIn());
        assertEquals("Bearer seed-patient-token", prefs().getUserToken());
    }

    @Test
    public void registerThenSignInGoesOnToCompleteTheProfile() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.Register_MailTv, "new@example.com");
        type(register, R.id.Register_PhoneTv, "501234567");
        type(register, R.id.Register_PassTv, "pass1234");
        type(register, R.id.Register_ConfirmPassTv, "pass1234");
        register.findViewById(R.id.Register_SignUpTv).performClick();
        // LoginActivity is built from the Intent RegisterActivity started, which happens only
        // after the register request has succeeded.
        LoginActivity login = start(next(register, LoginActivity.class), LoginActivity.class);
        // Read without waiting, so the test relies on the success toast being shown no later than
        // the launch that next waited for.
        assertEquals(register.getString(R.string.successRegister), ShadowToast.getTextOfLatestToast());
        // The new record is looked up in the store to check that the phone number was sent as
        // typed.
        JsonObject created = server.getStore().patientByEmail("new@example.com");
        assertEquals("501234567", created.get("mobile").getAsString());

        type(login, R.id.Login_MailTv, "new@example.com");
        type(login, R.id.Login_PassTv, "pass1234");
        login.findViewById(R.id.Login_SignInTv).performClick();
        // Unlike the seed patient, this account has no name, birth day or gender. Sign-in
        // therefore leads to SuccessRegisterActivity rather than MainActivity.
        next(login, SuccessRegisterActivity.class);
        assertEquals(tokenOf(created), prefs().getUserToken());
    }

    @Test
    public void forgotPasswordForARegisteredEmail() {
        ForgetPassActivity forget = start(ForgetPassActivity.class);
        type(forget, R.id.forgetPass_activity_emailInput, "patient@example.com");
        forget.findViewById(R.id.forgetPass_activity_continueBtn).performClick();
        assertEquals(forget.getString(R.string.resetPwSuccess), toastAfterReply());
        // The request log shows the reset was asked of the server, not only toasted locally; the
        // path carries the "en" language segment.
        assertTrue(server.requestLog().contains("POST /en/patient/password/forget"));
    }

    @Test
    public void facebookSignInNewPatientOnLoginKnownPatientOnRegister() {
        LoginActivity login = start(LoginActivity.class);
        // On the login screen, with a provider token the store has never seen, the app creates a
        // patient. Because its profile is empty, it continues to SuccessRegisterActivity.
        socialSignIn(login, R.id.Login_FbLinear, FacebookLoginActivity.class, Activity.RESULT_OK, facebookAccount("fb-new"));
        next(login, SuccessRegisterActivity.class);
        JsonObject created = patientSignedInBy("fb-new");
        assertEquals("facebook", created.get("provider").getAsString());
        assertEquals(tokenOf(created), prefs().getUserToken());

        // A completed patient is seeded with the same provider token, and the register screen then
        // signs that patient in and goes to MainActivity. Either screen's social button can
        // therefore both sign in and sign up.
        JsonObject known = knownSocialPatient("facebook", "fb-known");
        RegisterActivity register = start(RegisterActivity.class);
        socialSignIn(register, R.id.Register_FbLinear, FacebookLoginActivity.class, Activity.RESULT_OK, facebookAccount("fb-known"));
        next(register, MainActivity.class);
        assertEquals(tokenOf(known), prefs().getUserToken());
    }

    @Test
    public void googleSignInExchangesTheCodeNewPatientOnRegisterKnownPatientOnLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        // A cancelled Facebook attempt comes first, to show that a cancel leaves the screen able
        // to start the Google flow next.
        socialSignIn(register, R.id.Register_FbLinear, FacebookLoginActivity.class, Activity.RESULT_CANCELED, null);
        socialSignIn(register, R.id.Register_GmailLinear, GoogleSignInActivity.class, Activity.RESULT_OK, googleAccount("code-new"));
        next(register, SuccessRegisterActivity.class);
        // The auth code is exchanged at the token endpoint before sign-in. The provider token that
        // results for "code-new" is "google-code-new".
        assertTrue(server.requestLog().contains("POST /token"));
        JsonObject created = patientSignedInBy("google-code-new");
        assertEquals("google", created.get("provider").getAsString());
        assertEquals(tokenOf(created), prefs().getUserToken());

        JsonObject known = knownSocialPatient("google", "google-code-known");
        LoginActivity login = start(LoginActivity.class);
        socialSignIn(login, R.id.Login_FbLinear, FacebookLoginActivity.class, Activity.RESULT_CANCELED, null);
        socialSignIn(login, R.id.Login_GmailLinear, GoogleSignInActivity.class, Activity.RESULT_OK, googleAccount("code-known"));
        next(login, MainActivity.class);
        assertEquals(tokenOf(known), prefs().getUserToken());
    }

    @Test
    public void completeTheProfileAfterAFirstSignIn() {
        // Signs the new patient in by writing its token to preferences directly, bypassing
        // LoginActivity.
        JsonObject p = server.getStore().addPatient("first@example.com", "pass1234", "501234567");
        prefs().setUserToken(tokenOf(p));
        SuccessRegisterActivity success = start(SuccessRegisterActivity.class);
        success.findViewById(R.id.SuccessRegister_continueBtn).performClick();
        CompleteInfo_1_Activity complete = start(next(success, CompleteInfo_1_Activity.class), CompleteInfo_1_Activity.class);
        // The form becomes visible only once the screen's own load has completed, and this wait
        // keeps the typing after that point.
        waitUntil(() -> complete.findViewById(R.id.CompleteProfile_1_activity_Linear).getVisibility() == View.VISIBLE);

        type(complete, R.id.CompleteProfile_1_activity_nameInput, "Mona Hassan");
        complete.findViewById(R.id.CompleteProfile_1_activity_dateInput).performClick();
        // Idling the main looper runs the pending fragment transaction, so the date picker can be
        // found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) complete.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calls the listener directly instead of tapping a day. The month is zero-based, so 4
        // means May and the store receives "1990-05-07".
        picker.getOnDateSetListener().onDateSet(picker, 1990, 4, 7);
        picker.dismiss();
        Spinner gender = complete.findViewById(R.id.CompleteProfile_1_activity_genderInput);
        // The label at position 2 is checked before selecting it. In the seed data, gender id 2
        // and spinner position 2 coincide, so this test alone cannot tell whether the id or the
        // position is sent.
        assertEquals("Female", gender.getAdapter().getItem(2).toString());
        gender.setSelection(2);
        // Idling runs the spinner's selection callback before Next reads the choice.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        complete.findViewById(R.id.CompleteProfile_1_activity_NextTv).performClick();

        next(complete, MainActivity.class);
        assertEquals(complete.getString(R.string.Complete_Success), ShadowToast.getTextOfLatestToast());
        // p is the live store object, so the server's update is visible through it without
        // fetching again.
        assertEquals("Mona Hassan", p.get("name").getAsString());
        assertEquals("1990-05-07", p.get("birth_day").getAsString());
        assertEquals(2, p.get("gender_id").getAsInt());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loginShowsFieldErrorsWithoutSendingAndRefusesAWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        // With the email empty, the required-field error appears and no request is sent.
        login.findViewById(R.id.Login_SignInTv).performClick();
        assertEquals(login.getString(R.string.valid_email), shownText(login, R.id.Login_Mail_errorTxt));
        // No dot after the domain counts as malformed, which gives a different error text than the
        // empty case.
        type(login, R.id.Login_MailTv, "patient@example");
        login.findViewById(R.id.Login_SignInTv).performClick();
        assertEquals(login.getString(R.string.email_wrong_valid_title), shownText(login, R.id.Login_Mail_errorTxt));
        // settle lets any request the clicks might have queued run, so an empty log proves nothing
        // was sent rather than not sent yet.
        settle();
        assertTrue(server.requestLog().isEmpty());

        type(login, R.id.Login_MailTv, "patient@example.com");
        type(login, R.id.Login_PassTv, "wrong-password");
        login.findViewById(R.id.Login_SignInTv).performClick();
        // A well-formed email hides the error again before the request goes out.
        assertNull(shownText(login, R.id.Login_Mail_errorTxt));
        assertEquals(login.getString(R.string.login_wrong_data), toastAfterReply());
        // No screen was started and the login flag stays false, so a refused password leaves the
        // user signed out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().isUserLoggedIn());
    }

    @Test
    public void registerRefusesATakenEmail() {
        // The count is taken before the attempt, to show that a refused registration adds no
        // patient.
        int patients = server.getStore().patients().size();
        RegisterActivity register = start(RegisterActivity.class);
        // An upper-case variant of the seed email: the test expects the taken-email check to
        // ignore case.
        type(register, R.id.Register_MailTv, "PATIENT@example.com");
        type(register, R.id.Register_PhoneTv, "501234567");
        type(register, R.id.Register_PassTv, "pass1234");
        type(register, R.id.Register_ConfirmPassTv, "pass1234");
        register.findViewById(R.id.Register_SignUpTv).performClick();
        assertEquals(register.getString(R.string.usrFnd), toastAfterReply());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals(patients, server.getStore().patients().size());
    }

    @Test
    public void forgotPasswordChecksTheFieldThenReportsAnUnknownEmail() {
        ForgetPassActivity forget = start(ForgetPassActivity.class);
        forget.findViewById(R.id.forgetPass_activity_continueBtn).performClick();
        // An empty field gives the required error and a non-email value gives the format error;
        // neither reaches the server.
        assertEquals(forget.getString(R.string.required_item), shownText(forget, R.id.forgetPass_activity_errorTxt));
        type(forget, R.id.forgetPass_activity_emailInput, "not an email");
        forget.findViewById(R.id.forgetPass_activity_continueBtn).performClick();
        assertEquals(forget.getString(R.string.email_wrong_valid_title), shownText(forget, R.id.forgetPass_activity_errorTxt));
        settle();
        assertTrue(server.requestLog().isEmpty());

        // A well-formed address with no account gets a not-found toast from the server's reply.
        type(forget, R.id.forgetPass_activity_emailInput, "nobody@example.com");
        forget.findViewById(R.id.forgetPass_activity_continueBtn).performClick();
        assertEquals(forget.getString(R.string.usrNtFnd), toastAfterReply());
    }

    @Test
    public void cancelledSocialSignInSignsNobodyIn() {
        // Cancelling either provider, from either screen, must send no request, start no screen,
        // sign nobody in and create no patient.
        int patients = server.getStore().patients().size();
        LoginActivity login = start(LoginActivity.class);
        socialSignIn(login, R.id.Login_FbLinear, FacebookLoginActivity.class, Activity.RESULT_CANCELED, null);
        RegisterActivity register = start(RegisterActivity.class);
        socialSignIn(register, R.id.Register_GmailLinear, GoogleSignInActivity.class, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(server.requestLog().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(prefs().isUserLoggedIn());
        assertEquals(patients, server.getStore().patients().size());
    }

    @Test
    public void completeProfileNeedsANameAndSkipGoesOnWithoutSending() {
        JsonObject p = server.getStore().addPatient("first@example.com", "pass1234", "501234567");
        prefs().setUserToken(tokenOf(p));
        CompleteInfo_1_Activity complete = start(CompleteInfo_1_Activity.class);
        waitUntil(() -> complete.findViewById(R.id.CompleteProfile_1_activity_Linear).getVisibility() == View.VISIBLE);
        // With the name empty, Next shows the name error and the screen stays open.
        complete.findViewById(R.id.CompleteProfile_1_activity_NextTv).performClick();
        assertEquals(complete.getString(R.string.Name_required_item), shownText(complete, R.id.CompleteProfile_1_activity_name_errorTxt));
        type(complete, R.id.CompleteProfile_1_activity_nameInput, "Mona Hassan");
        // Skip neither sends the typed name nor needs it; it goes on to MainActivity.
        complete.findViewById(R.id.CompleteProfile_1_activity_SkipTv).performClick();
        next(complete, MainActivity.class);
        settle();
        assertFalse(server.requestLog().contains("POST /en/patient/profile/complete"));
        // The test expects isJsonNull rather than an absent field: the store keeps an explicit
        // JSON null name for a patient created without one.
        assertTrue(p.get("name").isJsonNull());
    }
}
