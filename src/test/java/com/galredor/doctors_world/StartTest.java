package com.galredor.doctors_world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.activity.Intro.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void splashLoadsHomeDataThenOpensLoginOnFirstRun() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, App.mSliderList.size());
        assertEquals(8, App.mCategoriesList.size());
        assertEquals(4, App.mHospitalList.size());
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
    }
}
