/*
 * Robolectric tests of the doctor and hospital profile activities and the screens they open:
 * image, video and tag lists, a hospital's doctor list and the YouTube player. Screens are built
 * with `start`, which settles before returning. `openDoctor` passes the DoctorId extra. `next`
 * pops the intent that an activity started, and that intent is then opened with `start`. Favourite
 * checks wait on the server store, and failure checks read the latest toast.
 */
package com.galredor.doctors_world.view.activity.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galredor.doctors_world.AppTestBase;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.activity.MediaVideos;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfilesTest extends AppTestBase {

    /**
     * Unlike the search tests' helper, this one does not call `visible()` and does not set the
     * component, so the intent must already name its activity, as the intents from `next` and
     * `openDoctor` do.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private DoctorProfileActivity openDoctor(int id) {
        return start(DoctorProfileActivity.class,
                new Intent(context(), DoctorProfileActivity.class).putExtra("DoctorId", id));
    }

    /**
     * Each call removes the intent from the activity's queue. It returns null when nothing was
     * started, which the guest test relies on.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void doctorHeaderFavouriteAndWebsite() {
        // Signed in, so the heart is active, and favourites are keyed by this device id.
        signInSeedPatient();
        String device = prefs().getUserID();
        DoctorProfileActivity a = openDoctor(1);

        assertTrue(text(a, R.id.Dr_activity_nameTv).contains("Ahmed Mostafa"));
        // The speciality line joins the level, the speciality, "Specialist in" and the doctor's
        // services, with the services separated by " , ".
        assertEquals("Professor Cardiology Specialist in ECG , Echocardiography",
                text(a, R.id.Dr_activity_specialityTv));
        assertEquals("Rating 157 visitors", text(a, R.id.Dr_activity_rateMsgTv));
        assertEquals("Cairo Care Hospital", text(a, R.id.Dr_activity_clinicNameTv));
        assertEquals(4.8f, ((RatingBar) a.findViewById(R.id.Dr_activity_rateBar)).getRating(), 0.3f);

        // The heart toggles: the first press adds doctor 1 and the second removes it. Each change
        // is awaited in the store.
        a.findViewById(R.id.Dr_activity_like).performClick();
        waitUntil(() -> server.getStore().isFavourite(device, 1));
        settle();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.Dr_activity_like).performClick();
        waitUntil(() -> !server.getStore().isFavourite(device, 1));

        a.findViewById(R.id.Dr_activity_WebsiteBtn).performClick();
        Intent site = next(a);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The website button opens the doctor's URL with ACTION_VIEW.
        assertEquals("https://dr-ahmed.example.com", site.getDataString());
    }

    @Test
    public void doctorProfileTabWithPhotosVideosAndTagLists() {
        // A link whose "v" has no value still lists.
        server.getStore().doctor(1).getAsJsonArray("videos").get(5).getAsJsonObject()
                .addProperty("url", "https://www.youtube.com/watch?v");
        DoctorProfileActivity a = openDoctor(1);
        assertEquals("Male", text(a, R.id.doctor_profile_fragment_genderTv));
        assertEquals("Egypt", text(a, R.id.doctor_profile_fragment_nationalityTv));
        assertEquals("Arabic, English", text(a, R.id.doctor_profile_fragment_languageTv));
        assertEquals("Ain Shams University - Faculty of Medicine\n1999", text(a, R.id.doctor_profile_fragment_educationTv));
        // Both counters show "+3", while the full lists opened below hold 6 items each.
        assertEquals("+3", text(a, R.id.doctor_profile_fragment_photoPlusTv));
        assertEquals("+3", text(a, R.id.doctor_profile_fragment_videoPlusTv));
        RecyclerView services = a.findViewById(R.id.doctor_profile_fragment_doctorServicesRv);
        RecyclerView insurances = a.findViewById(R.id.doctor_profile_fragment_insuranceRv);
        // `getChildCount` counts the chips that are laid out: 2 services and 3 insurances.
        assertEquals(2, services.getChildCount());
        assertEquals(3, insurances.getChildCount());

        a.findViewById(R.id.doctor_profile_fragment_photoPlusTv).performClick();
        // The "+3" photo counter opens ImagesListActivity with all 6 images. Tapping the first one
        // shows the image dialog.
        ImagesListActivity images = start(ImagesListActivity.class, next(a));
        assertEquals(6, ((RecyclerView) images.findViewById(R.id.DrsImagesRv)).getAdapter().getItemCount());
        tapRow(images.findViewById(R.id.DrsImagesRv), 0);
        assertOnColour(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_backIv));

        a.findViewById(R.id.doctor_profile_fragment_videoPlusTv).performClick();
        VideosListActivity videos = start(VideosListActivity.class, next(a));
        RecyclerView videoRv = videos.findViewById(R.id.DrsVideosRv);
        assertEquals(6, videoRv.getAdapter().getItemCount());
        assertEquals("Heart health basics", text(videos, R.id.Video_Title));
        // Scrolls to the last video, the one with the empty "v", and idles so that its row is
        // bound.
        videoRv.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(videoRv.findViewHolderForAdapterPosition(5));

        // A service chip opens TagsListActivity titled "Services". The third insurance chip opens
        // a list of all 3 insurances.
        tapRow(services, 0);
        TagsListActivity serviceList = start(TagsListActivity.class, next(a));
        assertEquals("Services", text(serviceList, R.id.Tags_TitleTv));
        assertEquals("ECG", text(serviceList, R.id.Specialty_ItemTv));
        tapRow(insurances, 2);
        TagsListActivity insuranceList = start(TagsListActivity.class, next(a));
        assertEquals(3, ((RecyclerView) insuranceList.findViewById(R.id.TagsRv)).getAdapter().getItemCount());
    }

    @Test
    public void doctorReviewsTab() {
        DoctorProfileActivity a = openDoctor(1);
        ((ViewPager) a.findViewById(R.id.Dr_activity_viewPager)).setCurrentItem(1);
        settle();
        assertEquals("Rating 157 visitors", text(a, R.id.doctor_reviews_fragment_rateMsgTv));
        RecyclerView rv = a.findViewById(R.id.doctor_reviews_fragment_reviewsRv);
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("Karim Samir", ((TextView) first.findViewById(R.id.review_item_nameTv)).getText().toString());
        assertEquals("Thank you, get well soon!",
                ((TextView) first.findViewById(R.id.review_item_replayContentTv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.review_item_replayLayout).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.review_item_replayLayout).getVisibility());
        assertEquals(4f, ((RatingBar) second.findViewById(R.id.review_item_rateBar)).getRating(), 0.01f);

        // The third tab, Appointments, shows the 5 working days of the coming week.
        ((ViewPager) a.findViewById(R.id.Dr_activity_viewPager)).setCurrentItem(2);
        settle();
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.Dr_activity_appointmentRv)).getAdapter().getItemCount());
    }

    @Test
    public void hospitalHeaderFavouriteProfileAndReviewsTabs() {
        // No sign-in here, yet the hospital's heart still stores and removes a favourite for this
        // device id.
        String device = prefs().getUserID();
        HospitalProfileActivity a = start(HospitalProfileActivity.class,
                new Intent(context(), HospitalProfileActivity.class).putExtra("HospitalId", 101));
        assertEquals("Cairo Care Hospital", text(a, R.id.hospital_activity_nameTv));
        assertEquals("0223456781", text(a, R.id.hospital_activity_phoneTv));
        assertEquals("Rating 2 visitors", text(a, R.id.hospital_activity_rateMsgTv));
        assertTrue(text(a, R.id.hospital_profile_fragment_aboutTv).startsWith("A general hospital"));
        // This hospital has no photo counter and leaves its fourth doctor slot hidden.
        assertEquals(View.GONE, a.findViewById(R.id.hospital_profile_fragment_photoPlusTv).getVisibility());
        View doctor1 = a.findViewById(R.id.hospital_profile_fragment_doctor1Layout);
        assertEquals("Ahmed Mostafa", ((TextView) doctor1.findViewById(R.id.doctor_item_nameTv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.hospital_profile_fragment_doctor4Layout).getVisibility());
        // A doctor slot opens that doctor's profile, DoctorId 1.
        doctor1.performClick();
        assertEquals(1, next(a).getIntExtra("DoctorId", 0));

        a.findViewById(R.id.hospital_activity_like).performClick();
        waitUntil(() -> server.getStore().isFavourite(device, 101));
        settle();
        a.findViewById(R.id.hospital_activity_like).performClick();
        waitUntil(() -> !server.getStore().isFavourite(device, 101));

        ((ViewPager) a.findViewById(R.id.hospital_activity_viewPager)).setCurrentItem(1);
        settle();
        RecyclerView rv = a.findViewById(R.id.doctor_reviews_fragment_reviewsRv);
        assertEquals(2, rv.getChildCount());
        assertEquals("Cairo Care Hospital",
                ((TextView) rv.getChildAt(0).findViewById(R.id.review_item_replayNameTv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.doctor_reviews_fragment_emptyReview).getVisibility());
    }

    @Test
    public void hospitalDoctorsViewAllOpensADoctor() {
        HospitalProfileActivity a = start(HospitalProfileActivity.class,
                new Intent(context(), HospitalProfileActivity.class).putExtra("HospitalId", 104));
        // "View all" for hospital 104 lists its 4 doctors. The second row, Salma Ibrahim, opens
        // DoctorId 8.
        a.findViewById(R.id.hospital_profile_fragment_viewAllTitle).performClick();
        HospitalDoctorListActivity list = start(HospitalDoctorListActivity.class, next(a));
        RecyclerView rv = list.findViewById(R.id.HospitalDrsListRv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(((TextView) rv.getChildAt(1).findViewById(R.id.DoctorCardName)).getText().toString()
                .endsWith("Salma Ibrahim"));
        tapRow(rv, 1);
        assertEquals(8, next(list).getIntExtra("DoctorId", 0));
    }

    @Test
    public void videoPlaysThroughThePlayer() {
        MainActivity.mPrefsManger = prefs(); // as MainActivity leaves it
        DoctorProfileActivity a = openDoctor(2);
        // Doctor 2 has no extra videos, so no counter is shown and the first video card is tapped
        // directly.
        assertEquals(View.GONE, a.findViewById(R.id.doctor_profile_fragment_videoPlusTv).getVisibility());
        a.findViewById(R.id.doctor_profile_fragment_video1Card).performClick();
        MediaVideos player = start(MediaVideos.class, next(a));
        YouTubePlayerSupportFragment frag = (YouTubePlayerSupportFragment)
                player.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The video id is everything after the last "=" in the stored URL, because `.*` is greedy.
        // For example, "…watch?v=XYZ" gives "XYZ".
        String id = server.getStore().doctor(2).getAsJsonArray("videos").get(0).getAsJsonObject()
                .get("url").getAsString().replaceAll(".*=", "");
        // The player's loaded and played ids both equal that id, and the player reports that it is
        // playing.
        assertEquals(id, frag.getPlayer().getLoadedVideoId());
        assertEquals(id, frag.getPlayer().getPlayedVideoId());
        assertTrue(frag.getPlayer().isPlaying());
        assertOnColour(player.findViewById(R.id.VideosBackIv));
    }

    @Test
    public void guestSeesNoWebsiteDialogAndInertHeartUnknownDoctorFails() {
        // Doctor 3 has no website. The button shows a dialog saying so and starts no activity.
        DoctorProfileActivity a = openDoctor(3);
        a.findViewById(R.id.Dr_activity_WebsiteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This doctor has no website", ((TextView) dialog.findViewById(R.id.WebsiteDialog_title)).getText().toString());
        assertNull(next(a));
        // Records the log size so the next check can show that the guest's heart press sent no
        // request at all. The heart is also not clickable.
        int requests = server.requestLog().size();
        a.findViewById(R.id.Dr_activity_like).performClick();   // a guest's heart does nothing
        settle();
        assertEquals(requests, server.requestLog().size());
        assertFalse(a.findViewById(R.id.Dr_activity_like).isClickable());

        // An unknown id 99 shows the load-failure toast, and its website button then starts
        // nothing.
        DoctorProfileActivity unknown = openDoctor(99);
        assertEquals("Could not load data, please try again", ShadowToast.getTextOfLatestToast());
        unknown.findViewById(R.id.Dr_activity_WebsiteBtn).performClick();
        assertNull(next(unknown));
    }
}
