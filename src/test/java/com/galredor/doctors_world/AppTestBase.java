package com.galredor.doctors_world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.stub.Reply;
import com.galredor.doctors_world.stub.StubServer;
import com.galredor.doctors_world.view.activity.Intro.SplashScreen;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Starts a fresh stand-in server for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system choose a free port.
        server = StubServer.start(0);
        // Set before any screen starts, so that every request of the test goes to this server.
        System.setProperty(BaseApiHandler.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected PrefsManger prefs() {
        return new PrefsManger(context());
    }

    /** Signs in as the seed data's patient, as LoginActivity leaves it. */
    protected JsonObject signInSeedPatient() {
        JsonObject patient = server.getStore().patientByEmail("patient@example.com");
        PrefsManger prefs = prefs();
        // The same "<token type> <access token>" form that PrefsManger.getUserToken describes.
        prefs.setUserToken(patient.get("token_type").getAsString() + " " + patient.get("access_token").getAsString());
        prefs.setUserLogin(true);
        prefs.setWelcome(true);
        return patient;
    }

    /** Runs the launcher as one who chose before (or signed in) and returns the main window it opens. */
    protected MainActivity launchMain() {
        // The welcome flag alone sends SplashScreen to MainActivity, without signing in.
        prefs().setWelcome(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // SplashScreen opens the next screen only after its home data call has answered.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window, so views are measured and touches reach them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        settle();
        return main;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fails unless this icon, which the code tints white, stands on a coloured background. */
    protected static void assertOnColour(View icon) {
        // A white icon on a white or missing background could not be seen.
        assertTrue(icon.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) icon.getBackground()).getColor() != Color.WHITE);
    }

    /**
     * Holds the answers of these routes ("METHOD pattern") until the returned latch is counted
     * down, then answers them with HTTP 500; meanwhile only idle the looper (settle waits for them).
     */
    protected CountDownLatch holdThenFail(String... routes) {
        CountDownLatch release = new CountDownLatch(1);
        for (String route : routes) {
            // A limit of 2 splits at the first space only: the method comes before it and the
            // pattern is the rest.
            String[] methodAndPattern = route.split(" ", 2);
            server.route(methodAndPattern[0], methodAndPattern[1], r -> {
                // Runs on the server's thread. It waits ten seconds at most and then fails anyway,
                // so a test cannot hang.
                release.await(10, TimeUnit.SECONDS);
                return Reply.error(500, "down");
            });
        }
        return release;
    }

    /** Idles the main looper until this many requests are being answered (held by holdThenFail). */
    protected void awaitHeld(int requests) {
        long end = System.currentTimeMillis() + 10_000;
        // The looper is idled in between, so requests queued on the main thread are sent.
        while (server.inFlight() < requests && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
        assertTrue("requests not held in time", server.inFlight() >= requests);
    }

    /** The live threads of java.util.Timer that were not among those given. */
    protected static Set<Thread> newTimerThreads(Set<Thread> before) {
        // java.util.Timer names its threads "Timer-" plus a number. The set taken earlier marks
        // the threads to ignore.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-") && !before.contains(t))
                .collect(Collectors.toSet());
    }

    /** Taps a row the way a finger does (RecyclerItemClickListener reads touches), scrolled into sight. */
    protected static void tapRow(RecyclerView rv, int position) {
        // Only laid-out rows have a view holder, so scroll and idle first or the lookup returns
        // null.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point with no movement, which GestureDetector reports as
        // onSingleTapUp.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, then lets the app take the server's answers. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // The server may hold the change before the app has its answer.
                settle();
                return;
            }
            pause(20);
        }
        // Checking the condition again gives a clear failure after ten seconds.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets the app's pending calls finish: idles until no request arrives or is being answered. */
    protected void settle() {
        int seen = -1;
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(100);
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requestLog().size();
            // Done only when the request count stayed the same for a whole round and nothing is
            // being answered, because a callback may start a further request.
            if (now == seen && server.inFlight() == 0) {
                // A last pause and idle deliver any answer sent just now.
                pause(50);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            seen = now;
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than losing it.
            Thread.currentThread().interrupt();
        }
    }
}
