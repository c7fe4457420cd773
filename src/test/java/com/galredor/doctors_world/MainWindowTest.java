/*
 * Drives the main window end to end under Robolectric, against the test server that AppTestBase
 * sets up. The tests cover the guest path out of login, tab switching and the More entries, and
 * pushing a fragment then going Back. They also cover the home tab's device registration and seed
 * lists, the hospital list's see-more toggle, the home timers after the view comes back, and
 * failure toasts that arrive after the window is gone. Each test checks shown fragments, started
 * intents, adapter counts and server state, not what is drawn on screen.
 */
package com.galredor.doctors_world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.galredor.doctors_world.view.activity.More.AboutActivity;
import com.galredor.doctors_world.view.activity.More.ContactUsActivity;
import com.galredor.doctors_world.view.activity.More.JoinActivity;
import com.galredor.doctors_world.view.activity.More.LanguageActivity;
import com.galredor.doctors_world.view.activity.More.NotificationActivity;
import com.galredor.doctors_world.view.activity.More.PassActivity;
import com.galredor.doctors_world.view.activity.SearchActivity;
import com.galredor.doctors_world.view.fragment.AppointmentsFragment;
import com.galredor.doctors_world.view.fragment.FavouriteFragment;
import com.galredor.doctors_world.view.fragment.HomeFragment;
import com.galredor.doctors_world.view.fragment.UserProfileFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class MainWindowTest extends AppTestBase {
    /**
     * Idles the main looper first, so any pending fragment transaction has run before the
     * container is read.
     */
    private Fragment shown(MainActivity main) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.Main_container);
    }

    @Test
    public void guestGoesFromLoginToTheMainWindow() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Login_GuestTv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A guest is marked as welcomed but not logged in. SplashScreen reads the welcome flag to
        // skip login on the next launch.
        assertFalse(prefs().isUserLoggedIn());
        assertTrue(prefs().isWelcome());
    }

    @Test
    public void mainWindowSwitchesTabsOpensEntriesAndPopsPushedFragments() {
        MainActivity main = launchMain();
        assertTrue(shown(main) instanceof HomeFragment);
        TabLayout tabs = main.findViewById(R.id.Main_tabs);
        Class<?>[] tabFragments = {HomeFragment.class, AppointmentsFragment.class, FavouriteFragment.class, UserProfileFragment.class};
        // The tabs are walked from last to first, so every selection, Home's included, is a change
        // of tab.
        for (int i = tabFragments.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            assertTrue(tabFragments[i].isInstance(shown(main)));
        }

        int[] entries = {R.id.Main_notificationsTv, R.id.Main_languageTv, R.id.Main_passwordTv,
                R.id.Main_contactUsTv, R.id.Main_aboutTv, R.id.Main_joinTv};
        Class<?>[] screens = {NotificationActivity.class, LanguageActivity.class, PassActivity.class,
                ContactUsActivity.class, AboutActivity.class, JoinActivity.class};
        // Each entry click must start the screen at the same index in the paired array.
        // getNextStartedActivity also takes the intent off the queue, so each check sees only its
        // own.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.pushFragment(UserProfileFragment.newInstance(0));
        assertTrue(shown(main) instanceof UserProfileFragment);
        // Back pops the pushed fragment and brings Home back instead of closing the window.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void homeTabRegistersTheDeviceAndShowsTheSeedData() {
        // The second hospital loses its rate, so the row binding can be checked for a hospital
        // without one.
        server.getStore().hospitals().get(1).getAsJsonObject().remove("rate");
        MainActivity main = launchMain();
        String device = prefs().getUserID();
        // Launching registers this install's device token with the server, in the saved default
        // language.
        assertTrue(server.getStore().device(device) != null);
        assertEquals("en", server.getStore().deviceLanguage(device));

        ViewPager slider = main.findViewById(R.id.home_fragment_viewPager);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((IndefinitePagerIndicator) main.findViewById(R.id.home_fragment_indicator)).getDotCount());

        RecyclerView specializations = main.findViewById(R.id.home_special_rv);
        assertEquals(8, specializations.getAdapter().getItemCount());

        ((TabLayout) main.findViewById(R.id.Home_tabs)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView hospitals = main.findViewById(R.id.home_hospitals_rv);
        Button more = main.findViewById(R.id.home_hospitals_btn);
        assertEquals(3, hospitals.getAdapter().getItemCount());
        // The see-more button toggles between the first three hospitals and all four in the seed
        // data.
        more.performClick();
        assertEquals(4, hospitals.getAdapter().getItemCount());
        more.performClick();
        assertEquals(3, hospitals.getAdapter().getItemCount());
        // A row that showed a rated hospital shows no stars for one without a rate.
        RecyclerView.ViewHolder card = hospitals.getAdapter().createViewHolder(hospitals, 0);
        hospitals.getAdapter().bindViewHolder(card, 0);
        assertTrue(((RatingBar) card.itemView.findViewById(R.id.HospitalCardRate)).getRating() > 0);
        hospitals.getAdapter().bindViewHolder(card, 1);
        assertEquals(0f, ((RatingBar) card.itemView.findViewById(R.id.HospitalCardRate)).getRating(), 0);

        ((EditText) main.findViewById(R.id.home_fragment_searchView)).setText("Ahmed");
        // The search icon passes the typed text to SearchActivity under the KeyWord extra.
        main.findViewById(R.id.home_fragment_searchIvLayout).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Ahmed", search.getStringExtra("KeyWord"));
    }

    @Test
    public void homeListsComeBackWithTheirViewAndItsTimersEndWithIt() {
        // Timer threads alive before launch are left out, so only those the home view starts are
        // counted.
        Set<Thread> before = newTimerThreads(Set.of());
        MainActivity main = launchMain();
        waitUntil(() -> newTimerThreads(before).size() == 2);   // the slider's and the search hint's
        main.pushFragment(UserProfileFragment.newInstance(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        // There are still exactly two afterwards, so Home's timers do not pile up when its view is
        // rebuilt.
        waitUntil(() -> newTimerThreads(before).size() == 2);

        // The rebuilt view refills its lists from App's lists, with the same counts and see-more
        // behaviour as on first launch.
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.home_special_rv)).getAdapter().getItemCount());
        ((TabLayout) main.findViewById(R.id.Home_tabs)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView hospitals = main.findViewById(R.id.home_hospitals_rv);
        assertEquals(3, hospitals.getAdapter().getItemCount());
        main.findViewById(R.id.home_hospitals_btn).performClick();
        assertEquals(4, hospitals.getAdapter().getItemCount());
    }

    @Test
    public void tabsWhoseRequestsFailAfterTheWindowClosedShowTheFailure() {
        signInSeedPatient();
        // The server holds the three tab requests until the latch is released, then answers each
        // with HTTP 500.
        CountDownLatch release = holdThenFail("GET {lang}/patient/appointment/list",
                "POST {lang}/listFavourite", "GET {lang}/patient/profile/show");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.Main_tabs);
        for (int tab : new int[]{MainActivity.TAB_APPOINTMENTS, MainActivity.TAB_FAVOURITES, MainActivity.TAB_PROFILE}) {
            tabs.getTabAt(tab).select();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Waiting until all three are in flight makes sure each tab sent its request before the
        // window is destroyed.
        awaitHeld(3);
        main.pause().stop().destroy();
        release.countDown();
        // settle lets the failed answers reach the app. The latest toast must still be the server
        // failure message, even though the activity is gone.
        settle();
        assertEquals(main.get().getString(R.string.server_data_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withThreeHospitalsSeeMoreIsHidden() {
        // Removing the fourth hospital leaves exactly three, the number shown at first, so
        // see-more has nothing more to show.
        JsonElement fourth = server.getStore().hospitals().remove(3);
        assertTrue(fourth != null);
        MainActivity main = launchMain();
        ((TabLayout) main.findViewById(R.id.Home_tabs)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.home_hospitals_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.home_hospitals_btn).getVisibility());
    }
}
