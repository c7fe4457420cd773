package com.galredor.doctors_world;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Starts a fresh stand-in server for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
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
        prefs.setUserToken(patient.get("token_type").getAsString() + " " + patient.get("access_token").getAsString());
        prefs.setUserLogin(true);
        prefs.setWelcome(true);
        return patient;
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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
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
            if (now == seen && server.inFlight() == 0) {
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
            Thread.currentThread().interrupt();
        }
    }
}
