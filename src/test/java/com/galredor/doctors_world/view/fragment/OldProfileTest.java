/*
 * Robolectric tests of the fragment-based doctor profile pushed into MainActivity: its overview,
 * contact, media and reviews tabs, the insurance and tag result pages, similar doctors, the videos
 * page, the MediaImages gallery and MapActivity. `start` must run first, because it stores the
 * activity in `main`, and `push`, `shown`, `text`, `list`, `selectTab` and `pickPopupItem` all
 * read that field. Fragments receive one string argument through `withArgument`, and rows are read
 * through `row`, which scrolls each position into view before it is used. The failure test holds
 * server replies with a latch to check what happens once the screens that asked for them are gone.
 */
package com.galredor.doctors_world.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galredor.doctors_world.AppTestBase;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.activity.MapActivity;
import com.galredor.doctors_world.view.activity.MediaImages;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DocotrProfile_VideosFragment;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_SimilarFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The older doctor-profile set: fragments pushed into MainActivity, the gallery and the map. */
public class OldProfileTest extends AppTestBase {

    /**
     * Null until `start` runs, and reassigned by each call to it.
     */
    private MainActivity main;

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle();
        return main;
    }

    /**
     * Replaces any arguments the fragment had with a bundle holding one string.
     */
    private static Fragment withArgument(Fragment f, String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        f.setArguments(b);
        return f;
    }

    private Fragment push(Fragment f, String key, String value) {
        // A null key pushes the fragment with the arguments it already has, for example those set
        // by `newInstance`.
        if (key != null) withArgument(f, key, value);
        main.pushFragment(f);
        settle();
        return f;
    }

    private Fragment shown() {
        // Idles so that pending fragment transactions are committed before the container's
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.Main_container);
    }
    private String text(int id) {
        // Searches the whole decor view, so views inside the pushed fragments and the tab pages
        // are found.
        return text(main.getWindow().getDecorView(), id);
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /** The row's view, scrolled into sight. */
    private static View row(RecyclerView rv, int position) {
        // `findViewHolderForAdapterPosition` returns null for a row that is not bound, so the list
        // is scrolled to the row and idled first.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void selectTab(int index) {
        ((TabLayout) main.findViewById(R.id.DoctorProfile_tabs)).getTabAt(index).select();
        settle();
    }

    /** Taps a row the way a finger does, for lists that listen to touches. */
    private void tap(RecyclerView rv, int position) {
        tapRow(rv, position);
        settle();
    }

    /** Picks an item of the popup menu on screen. */
    @SuppressWarnings("unchecked")
    private void pickPopupItem(int position) throws Exception {
        // Reads WindowManagerGlobal's private `mViews` list of window roots by reflection. The
        // popup is taken to be the last root added, and its first ListView is taken as the menu.
        // This depends on that internal field's name.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        ListView menu = findList(roots.get(roots.size() - 1));
        // Clicks with the row's view, position and id, the same arguments a real item tap passes.
        menu.performItemClick(menu.getChildAt(position), position, menu.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView under `v`, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheCardAndTogglesFavouriteOpensWebsiteShareAndBooking() throws Exception {
        start();
        // The doctor id is passed as the string "1" under "DrId".
        push(new ProfileFragment(), "DrId", "1");
        assertEquals("Ahmed Mostafa", text(R.id.DoctorProfile_Name));
        assertEquals("Cardiology", text(R.id.DoctorProfile_Speciality));
        assertEquals("Professor", text(R.id.DoctorProfile_Level));
        assertEquals("Egypt , Cairo , Nasr City", text(R.id.DoctorProfile_Address));
        assertEquals("25", text(R.id.DoctorProfile_ExperienceNum));
        // Doctor 1 offers no home visit and has workplaces, so the booking button is visible.
        // Doctor 3 in the next test shows the home-visit text instead.
        assertEquals(main.getString(R.string.NohomeVisit), text(R.id.DoctorProfile_HomeVisitNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.DoctorProfile_MakeAppointmentBtn).getVisibility());
        assertOnColour(main.findViewById(R.id.DoctorProfile_Back));
        assertOnColour(main.findViewById(R.id.DoctorProfile_HomeVisitNumIv));

        String device = prefs().getUserID();
        // The favourite icon toggles: the first press adds doctor 1 and toasts success, and the
        // second removes it.
        main.findViewById(R.id.DoctorProfile_FavIv).performClick();
        settle();
        assertTrue(server.getStore().isFavourite(device, 1));
        assertEquals(main.getString(R.string.add_Favourite_success), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.DoctorProfile_FavIv).performClick();
        settle();
        assertFalse(server.getStore().isFavourite(device, 1));

        main.findViewById(R.id.DoctorProfile_more).performClick();
        // The first popup item opens the website with ACTION_VIEW. The second wraps a send intent
        // carrying the same URL in a chooser.
        pickPopupItem(0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://dr-ahmed.example.com", web.getDataString());
        main.findViewById(R.id.DoctorProfile_more).performClick();
        pickPopupItem(1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://dr-ahmed.example.com",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Booking opens DoctorProfileActivity with the id as an int extra, although the fragment
        // received it as a string.
        main.findViewById(R.id.DoctorProfile_MakeAppointmentBtn).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorProfileActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getIntExtra("DoctorId", 0));
    }

    @Test
    public void aDoctorWithoutWorkplacesCannotBeBooked() {
        // With an empty workplaces array, the booking button is INVISIBLE, which still keeps its
        // space, rather than GONE.
        server.getStore().doctor(3).add("workplaces", new JsonArray());
        start();
        push(new ProfileFragment(), "DrId", "3");
        assertEquals("Tarek Hamdy", text(R.id.DoctorProfile_Name));
        assertEquals(main.getString(R.string.homeVisit), text(R.id.DoctorProfile_HomeVisitNum));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.DoctorProfile_MakeAppointmentBtn).getVisibility());
    }

    @Test
    public void overviewChipsListTheDoctorsThatHaveThemAndARowOpensItsProfile() {
        start();
        push(new ProfileFragment(), "DrId", "1");
        assertEquals("Cardiology specialist with 25 years of experience at Cairo Care Hospital.", text(R.id.OverView_AboutMe));
        assertEquals("Male", text(R.id.OverView_Gender));
        assertEquals("Egypt", text(R.id.OverView_Nationality));
        assertEquals("Arabic, English", text(R.id.OverView_LanguageSpoken));
        assertEquals("1 Surgery", text(R.id.OverView_Surgeries));
        RecyclerView education = list(R.id.Overview_Education_Rv);
        assertEquals("Faculty of Medicine Ain Shams University", text(row(education, 0), R.id.Education_Title));
        assertEquals("1987 - 1993", text(row(education, 0), R.id.Education_Date));
        RecyclerView careers = list(R.id.Overview_Career_Rv);
        assertEquals("Cairo Care Hospital", text(row(careers, 0), R.id.Career_HospitalName));
        assertEquals("2012 - Present", text(row(careers, 0), R.id.Career_Date));
        RecyclerView insurances = list(R.id.Overview_Insurance_Rv);
        assertEquals(3, insurances.getAdapter().getItemCount());
        assertEquals("Allianz", text(row(insurances, 1), R.id.insuranceTitle));

        // Tapping the Allianz chip pushes InsuranceResultFragment with 7 results. Tapping a result
        // row pushes that doctor's profile.
        tap(insurances, 1);
        assertTrue(shown() instanceof InsuranceResultFragment);
        assertEquals("We found 7 results", text(R.id.mResultsTv));
        assertOnColour(main.findViewById(R.id.img_SearchResults_Back));
        assertOnColour(main.findViewById(R.id.SearchResults_fab));
        RecyclerView results = list(R.id.SearchResults_Rv);
        assertEquals("Nour El Sherif", text(row(results, 1), R.id.DoctorCardName));
        row(results, 1).performClick();
        settle();
        assertEquals("Nour El Sherif", text(R.id.DoctorProfile_Name));
        assertEquals("Female", text(R.id.OverView_Gender));

        // Two back presses return from the second profile and the results page to doctor 1. The
        // overview shows Male again, so the first fragment's content is restored.
        main.onBackPressed();
        main.onBackPressed();
        settle();
        assertEquals("Ahmed Mostafa", text(R.id.DoctorProfile_Name));
        assertEquals("Male", text(R.id.OverView_Gender));
        RecyclerView tags = list(R.id.Overview_Tags_Rv);
        assertEquals("Heart surgery", text(row(tags, 0), R.id.insuranceTitle));
        // The "Heart surgery" tag pushes TagsResultFragment, which lists the 2 doctors that have
        // it.
        tap(tags, 0);
        assertTrue(shown() instanceof TagsResultFragment);
        results = list(R.id.SearchResults_Rv);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Khaled Nasser", text(row(results, 1), R.id.DoctorCardName));
    }

    @Test
    public void contactTabShowsPhonesMailLinksAndWorkplacesWithTheirHours() {
        start();
        push(new ProfileFragment(), "DrId", "1");
        selectTab(1);
        assertEquals("01003330001", text(R.id.ContactTab_FirstPhoneTv));
        assertEquals("ahmed@doctors.example.com", text(R.id.ContactTab_MailTv));
        assertEquals("https://dr-ahmed.example.com", text(R.id.ContactTab_SmsTv));

        main.findViewById(R.id.ContactUs_Phone_Linear).performClick();
        // The call dialog's yes button starts the dialer with the first phone number.
        ShadowDialog.getLatestDialog().findViewById(R.id.Calling_yes).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:01003330001", call.getDataString());
        assertEquals(Intent.ACTION_DIAL, call.getAction());   // no call permission granted
        main.findViewById(R.id.ContactUs_Email_Linear).performClick();
        assertEquals("mailto:ahmed@doctors.example.com", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.ContactUs_FB_IV).performClick();
        assertEquals("https://facebook.com/dr1", shadowOf(main).getNextStartedActivity().getDataString());

        // Doctor 1 has two workplaces: the hospital and his own clinic. The hospital row's hours
        // dialog lists 3 days, from Sunday to Thursday.
        RecyclerView places = list(R.id.Contact_Rv);
        assertEquals(2, places.getAdapter().getItemCount());
        assertEquals("Cairo Care Hospital", text(row(places, 0), R.id.HospitalTitle));
        assertEquals("Examination fee 400 EGP", text(row(places, 0), R.id.HospitalFeas));
        assertEquals("Dr. Ahmed Mostafa's clinic", text(row(places, 1), R.id.HospitalTitle));
        row(places, 0).findViewById(R.id.HospitalWorking_Hours).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hours = ShadowDialog.getLatestDialog().findViewById(R.id.HospitalTimes_TimesRv);
        assertEquals(3, hours.getAdapter().getItemCount());
        assertOnColour(ShadowDialog.getLatestDialog().findViewById(R.id.HospitalTimes_CloseIv));
        assertEquals("Sunday", text(row(hours, 0), R.id.DrsTimes_AvailableTv));
        assertEquals("10:00", text(row(hours, 0), R.id.DrsTimes_FromTv));
        assertEquals("13:00", text(row(hours, 0), R.id.DrsTimes_ToTv));
        assertEquals("Thursday", text(row(hours, 2), R.id.DrsTimes_AvailableTv));
        // The arrow opens the hospital details dialog, whose phone row dials the hospital's number
        // rather than the doctor's.
        row(places, 0).findViewById(R.id.HospitalArrow).performClick();
        assertOnColour(ShadowDialog.getLatestDialog().findViewById(R.id.HospitalDetails_backIv));
        ShadowDialog.getLatestDialog().findViewById(R.id.HospitalDetails_Phone_Linear).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0223456781", dial.getDataString());
    }

    @Test
    public void repliesThatFailAfterLeavingTheProfileShowTheFailure() {
        // The latch holds the replies to these four routes until it is counted down, and they then
        // fail.
        CountDownLatch release = holdThenFail("POST {lang}/doctorCard", "POST {lang}/appointment",
                "POST {lang}/doctorContact", "POST {lang}/applyFilter");
        start();
        // Only the looper is idled here, not `settle()`, since the held replies cannot arrive
        // before the latch is released.
        main.pushFragment(withArgument(new ProfileFragment(), "DrId", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.DoctorProfile_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.DoctorProfile_tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        main.pushFragment(withArgument(new TagsResultFragment(), "tagString", "heart-surgery"));
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in server answers four requests at a time; the rest wait behind them.
        awaitHeld(4);
        // Both pushed pages are popped before the release, so every failure arrives after its
        // screen has gone. At least five toasts must still show.
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        settle();
        assertTrue(ShadowToast.shownToastCount() >= 5);
    }

    @Test
    public void contactRowsWithoutAValueAreHidden() {
        start();
        // Doctor 3 has no website, so its contact row is gone while the phone row stays.
        push(new ProfileFragment(), "DrId", "3");
        selectTab(1);
        assertEquals(View.GONE, main.findViewById(R.id.ContactUs_Website_Linear).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ContactUs_Phone_Linear).getVisibility());
    }

    @Test
    public void reviewsTabListsReviewsAndTheDialogChecksAndStoresANewOne() {
        start();
        push(new ProfileFragment(), "DrId", "1");
        selectTab(3);
        RecyclerView reviews = list(R.id.Reviews_Drs_Rv);
        assertEquals(2, reviews.getAdapter().getItemCount());
        assertEquals("Heba Nabil", text(row(reviews, 0), R.id.ReviewTitle));
        assertEquals("Rating 4.8", text(R.id.Reviews_rateTv));

        // Submitting checks in order: the mail format (error on the mail field), then the radio
        // button (error on it), then the rating. A zero rating toasts one_star and stores nothing,
        // so there are still 2 reviews.
        main.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.Dialog_ReviewName)).setText("Sara Ahmed");
        ((TextView) dialog.findViewById(R.id.Dialog_ReviewMail)).setText("sara@");
        ((TextView) dialog.findViewById(R.id.Dialog_ReviewComment)).setText("Very kind and careful.");
        dialog.findViewById(R.id.Dialog_ReviewSubmit).performClick();
        assertEquals(main.getString(R.string.email_wrong_valid_title),
                ((TextView) dialog.findViewById(R.id.Dialog_ReviewMail)).getError().toString());
        ((TextView) dialog.findViewById(R.id.Dialog_ReviewMail)).setText("sara@example.com");
        dialog.findViewById(R.id.Dialog_ReviewSubmit).performClick();
        assertEquals(main.getString(R.string.check), ((RadioButton) dialog.findViewById(R.id.DialogRadioButton)).getError().toString());
        ((RadioButton) dialog.findViewById(R.id.DialogRadioButton)).setChecked(true);
        dialog.findViewById(R.id.Dialog_ReviewSubmit).performClick();
        assertEquals(main.getString(R.string.one_star), ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, server.getStore().doctor(1).getAsJsonArray("reviews").size());

        ((RatingBar) dialog.findViewById(R.id.Dialog_ReviewRate)).setRating(4);
        dialog.findViewById(R.id.Dialog_ReviewSubmit).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.add_Review_success), ShadowToast.getTextOfLatestToast());
        JsonObject doctor = server.getStore().doctor(1);
        assertEquals(3, doctor.getAsJsonArray("reviews").size());
        assertEquals("Very kind and careful.", doctor.getAsJsonArray("reviews").get(2).getAsJsonObject().get("comment").getAsString());
        assertEquals(4.5, doctor.get("rate").getAsDouble(), 0);

        // Leaving the tab and coming back reloads the reviews. The new one is listed first, and
        // the header shows the new rate.
        selectTab(2);
        selectTab(3);
        assertEquals(3, reviews.getAdapter().getItemCount());
        assertEquals("Sara Ahmed", text(row(reviews, 0), R.id.ReviewTitle));
        assertEquals("Rating 4.5", text(R.id.Reviews_rateTv));
    }

    @Test
    public void closedReviewsAreNeitherListedNorOpenToNewOnes() {
        // With show_review false, the tab shows the blocked text and hides the fab, and listReview
        // is never requested.
        server.getStore().doctor(1).addProperty("show_review", false);
        start();
        push(new ProfileFragment(), "DrId", "1");
        selectTab(3);
        assertEquals(main.getString(R.string.Reviews_Blocked), text(R.id.EmptyReviewsTv));
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertFalse(server.requestLog().contains("POST /en/listReview"));
    }

    @Test
    public void mediaTabListsTheDoctorsImagesAndVideosAndOpensThem() {
        start();
        push(new ProfileFragment(), "DrId", "2");
        selectTab(2);
        RecyclerView images = list(R.id.MediaTab_ImagesRv);
        RecyclerView videos = list(R.id.MediaTab_VideosRv);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("Meet the doctor", text(row(videos, 0), R.id.Video_Title));

        // Tapping the second image starts MediaImages with ImagePos 1 and both images as a JSON
        // array of full URLs under the server's base URL.
        tap(images, 1);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaImages.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("ImagePos", -1));
        JsonArray sent = JsonParser.parseString(gallery.getStringExtra("ImageArray")).getAsJsonArray();
        assertEquals(2, sent.size());
        assertEquals(server.getBaseUrl() + "images/doctor2_2.png", sent.get(1).getAsJsonObject().get("image").getAsString());

        // Tapping the video pushes the videos page, which plays it in a child YouTube fragment and
        // lists the doctor's videos.
        tap(videos, 0);
        Fragment page = shown();
        assertTrue(page instanceof DocotrProfile_VideosFragment);
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment)
                page.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("Dw02Vid01xQ", player.getPlayer().getPlayedVideoId());
        assertTrue(player.getPlayer().isPlaying());
        assertEquals("Meet the doctor", text(row(list(R.id.Profile_VideosRv), 0), R.id.Video_Title));
    }

    @Test
    public void videosPageWithoutAGivenVideoListsThemAndPlaysOneAtATime() {
        start();
        push(new ProfileFragment(), "DrId", "2");
        // `newInstance(0)` sets its own arguments, so a null key is passed and `push` leaves them
        // alone.
        Fragment page = push(DocotrProfile_VideosFragment.newInstance(0), null, null);
        assertTrue(shown() == page);
        RecyclerView videos = list(R.id.Profile_VideosRv);
        assertEquals(1, videos.getAdapter().getItemCount());
        // Tapping the same row twice still leaves exactly one player fragment, so a new play
        // replaces the old one instead of adding another.
        tap(videos, 0);
        tap(videos, 0);
        assertEquals(1, page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YouTubePlayerSupportFragment).count());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment)
                page.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("Dw02Vid01xQ", player.getPlayer().getPlayedVideoId());
    }

    @Test
    public void similarDoctorsShareTheSpecialityAndTheVideosPagePlaysTheGivenVideo() {
        start();
        push(new ProfileFragment(), "DrId", "1");
        // The similar-doctors page lists the one other doctor with doctor 1's speciality. Its row
        // opens Khaled Nasser's profile.
        push(new DoctorProfile_SimilarFragment(), null, null);
        RecyclerView similar = list(R.id.Similar_Drs_Rv);
        assertEquals(1, similar.getAdapter().getItemCount());
        row(similar, 0).performClick();
        settle();
        assertEquals("Khaled Nasser", text(R.id.DoctorProfile_Name));

        // Given VideoData, the page still requests listVideos and plays the id after "v=" in the
        // given link. Its back icon returns to the profile below.
        Fragment videos = push(new DocotrProfile_VideosFragment(), "VideoData",
                "{\"video\":\"https://www.youtube.com/watch?v=Dw01Vid01xQ\"}");
        assertTrue(server.requestLog().contains("POST /en/listVideos"));
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment)
                videos.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("Dw01Vid01xQ", player.getPlayer().getPlayedVideoId());
        assertTrue(player.getPlayer().isPlaying());
        assertOnColour(main.findViewById(R.id.VideosBackIv));
        main.findViewById(R.id.VideosBackIv).performClick();
        settle();
        assertEquals("Khaled Nasser", text(R.id.DoctorProfile_Name));
    }

    @Test
    public void galleryPagesThroughTheGivenImagesAndTheMapMarksThePosition() {
        // Three image URLs and position 2 are passed straight to MediaImages. The pager and the
        // thumbnail strip each hold 3 items, and the pager starts on the third.
        String images = "[{\"image\":\"" + server.getBaseUrl() + "images/a.png\"},{\"image\":\""
                + server.getBaseUrl() + "images/b.png\"},{\"image\":\"" + server.getBaseUrl() + "images/c.png\"}]";
        Intent gallery = new Intent(context(), MediaImages.class).putExtra("ImageArray", images).putExtra("ImagePos", 2);
        MediaImages media = Robolectric.buildActivity(MediaImages.class, gallery).setup().visible().get();
        ViewPager pager = media.findViewById(R.id.MediaImages_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((RecyclerView) media.findViewById(R.id.Profile_ImagesRv)).getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());
        assertOnColour(media.findViewById(R.id.ImagesBackIv));
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());

        Intent at = new Intent(context(), MapActivity.class).putExtra("latitude", 30.0571).putExtra("longitude", 31.3311);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, at).setup().visible().get();
        // The one-element array holds the map that the callback receives, since a lambda can only
        // write to an effectively final variable. Idling the looper runs that callback.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // The first marker sits at the passed coordinates with the currentlocaion title, and the
        // camera is centred on the same point.
        assertEquals(new LatLng(30.0571, 31.3311), ready[0].getMarkers().get(0).getPosition());
        assertEquals(map.getString(R.string.currentlocaion), ready[0].getMarkers().get(0).getTitle());
        assertEquals(new LatLng(30.0571, 31.3311), ready[0].getCameraPosition().target);
    }
}
