/*
 * Runs the splash screen on a first launch and follows it to the screen it opens. The test checks
 * that the splash opens the login screen, that the login screen builds from that intent, and that
 * the App's static slider, category and hospital lists hold the expected number of items. It also
 * checks that the manifest requests the network-state permission.
 */
package com.galredor.doctors_world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.activity.Intro.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void splashLoadsHomeDataThenOpensLoginOnFirstRun() throws Exception {
        String[] asked = context().getPackageManager().getPackageInfo(context().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none, and Arrays.asList would
        // then throw instead of failing the assertion.
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_NETWORK_STATE));
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // These lists are static fields on App, so they are read after the redirect to see what
        // the splash stored during this run.
        assertEquals(3, App.mSliderList.size());
        assertEquals(8, App.mCategoriesList.size());
        assertEquals(4, App.mHospitalList.size());
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
    }
}
