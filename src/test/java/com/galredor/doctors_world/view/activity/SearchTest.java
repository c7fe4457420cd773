/*
 * Robolectric tests that drive the keyword search, the filter screen, a speciality's doctor list
 * and the favourites tab against the `server` that AppTestBase provides. Each test opens screens
 * through `open`, which calls `settle()` before returning. Lists are read through `names`, which
 * binds every adapter position, and sent requests are counted with `requests` from the server's
 * log. Filter tests chain helpers in a fixed order: a picker click opens a dialog, `choose` ticks
 * rows and submits, and `save` opens the SearchActivity that the Save press started.
 */
package com.galredor.doctors_world.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.AppTestBase;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.home.Category;
import com.galredor.doctors_world.stub.Reply;
import com.galredor.doctors_world.stub.SearchRoutes;
import com.galredor.doctors_world.view.activity.Intro.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchTest extends AppTestBase {
    /**
     * Sets the intent's component to `screen` itself, so callers can pass a bare intent or one
     * popped from another activity. `setup().visible()` lays out the views so that `getChildAt`
     * works on lists. The `settle()` call means every caller checks the screen only after it has
     * run.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().visible().get();
        settle();
        return activity;
    }

    /** DoctorsListActivity as Home_SpecializationsFragment opens it: the home.Category as JSON "CatData". */
    private DoctorsListActivity openSpeciality(int id, String name) {
        // Builds the Category from a JSON literal and then serialises it again for the "CatData"
        // extra. For example, id 1 and "Cardiology" give {"id":1,"name":"Cardiology"}. The name is
        // pasted in as it is, so it must not contain a quote or a backslash.
        Category category = new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", Category.class);
        return open(DoctorsListActivity.class, new Intent().putExtra("CatData", new Gson().toJson(category)));
    }

    /** The doctor names of the list's cards, in order, without the "Dr." the cards put before them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Binds each position into a freshly created holder instead of reading the on-screen
        // children, so cards that are scrolled out of sight are read too. View type 0 is passed
        // for every position, so all cards are assumed to use one layout.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(card, i);
            String shown = ((TextView) card.itemView.findViewById(R.id.DoctorCardName)).getText().toString();
            // Strips one or more leading "Dr. " prefixes and keeps a name that has none. For
            // example, "Dr. Dr. Ahmed Mostafa" becomes "Ahmed Mostafa".
            out.add(shown.replaceFirst("^(Dr\\. )+", ""));
        }
        return out;
    }

    private long requests(String path) {
        // Counts only log lines that equal "POST /en/" plus the path, over everything logged since
        // the server started. For example, `requests("applyFilter")` matches "POST
        // /en/applyFilter" and nothing in another language.
        return server.requestLog().stream().filter(l -> l.equals("POST /en/" + path)).count();
    }

    /** Ticks the rows with these labels in the dialog that is open, then presses its Submit. */
    private void choose(int submitId, String... labels) {
        // Takes the most recently shown dialog. The looper is idled so that the dialog's list has
        // laid out its rows before `getChildCount` is read.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Submit_btn means the shared DialogRv picker, and any other submit id means the gender
        // picker's GenderRv.
        RecyclerView rows = dialog.findViewById(submitId == R.id.Submit_btn ? R.id.DialogRv : R.id.GenderRv);
        for (String label : labels) {
            View row = null;
            // Searches only the rows that are laid out, so a label further down than the visible
            // rows is not found. If two rows carry the same label, the last one wins.
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView tv = rows.getChildAt(i).findViewById(R.id.Specialty_ItemTv);
                if (tv.getText().toString().equals(label)) row = (View) tv.getParent();
            }
            // The text view's parent must be the Specialty_ItemRow row, because the click has to
            // land on the row.
            assertTrue("no row " + label, row != null && row.getId() == R.id.Specialty_ItemRow);
            row.performClick();
            // Idles after each tick so that the row's state is applied before the next label is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.findViewById(submitId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Save and opens the results it starts. */
    private List<String> save(FilterActivity filter) {
        // `getNextStartedActivity` removes the intent from the queue, so a second `save` on the
        // same filter opens the new search rather than the old one.
        filter.findViewById(R.id.Filter_saveTv).performClick();
        SearchActivity results = open(SearchActivity.class, shadowOf(filter).getNextStartedActivity());
        return names(results.findViewById(R.id.Search_Rv));
    }

    @Test
    public void keywordSearchListsMatchesOnceAndLoadsMorePagesOnScrolling() {
        launchMain();
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("KeyWord", "A"));
        RecyclerView list = search.findViewById(R.id.Search_Rv);
        // Launching main and opening the search with the keyword "A" sends exactly one applyFilter
        // request, and its first page holds 10 cards.
        assertEquals(1, requests("applyFilter"));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Ahmed Mostafa", names(list).get(0));

        // Scrolling far past the end asks for the next page, which adds a single card, so the
        // count goes from 10 to 11.
        list.scrollBy(0, 100_000);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 100_000);
        settle();
        list.scrollBy(0, 100_000);
        settle();
        // The two further scrolls add only one request between them (3 in all). A set of 11
        // distinct names shows that no card was appended twice.
        assertEquals(3, requests("applyFilter"));
        assertEquals(11, new HashSet<>(names(list)).size());
    }

    @Test
    public void closingTheSearchStopsItsHintTimer() {
        launchMain();
        // Records the timer threads that already exist, so that only the threads started by this
        // SearchActivity are counted.
        Set<Thread> before = newTimerThreads(Set.of());
        // The activity is kept as an ActivityController, so the test can pause, stop and destroy
        // it itself. Both checks wait for the thread count rather than asserting it at once.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context(), SearchActivity.class)).setup();
        waitUntil(() -> newTimerThreads(before).size() == 1);
        search.pause().stop().destroy();
        waitUntil(() -> newTimerThreads(before).isEmpty());
    }

    @Test
    public void keywordMatchesPartOfANameAndNoMatchOrAServerFaultShowsNoList() {
        launchMain();
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("KeyWord", "sal"));
        // "sal" matches "Rania Saleh" and "Salma Ibrahim", whose text has a capital "Sal", so the
        // match ignores case and finds the keyword inside a name.
        assertEquals(List.of("Rania Saleh", "Salma Ibrahim"), names(search.findViewById(R.id.Search_Rv)));

        ((TextView) search.findViewById(R.id.Search_Tv)).setText("nobody");
        search.findViewById(R.id.Search_Iv).performClick();
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.EmptySearch_Linear).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.Search_Rv).getVisibility());
        assertEquals("No doctors match your search", ((TextView) search.findViewById(R.id.EmptySearch_Tv)).getText().toString());

        // From here on, applyFilter answers 500, so the next search press shows server_send_failed
        // as a toast.
        server.route("POST", "{lang}/applyFilter", r -> Reply.error(500, "down"));
        search.findViewById(R.id.Search_Iv).performClick();
        settle();
        assertEquals(search.getString(R.string.server_send_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterChoicesGiveTheSeedDoctorsAndARemovedChipNoLongerFilters() {
        launchMain();
        SearchActivity search = open(SearchActivity.class, new Intent());
        search.findViewById(R.id.Search_FilterFab).performClick();
        // The filter FAB starts FilterActivity. Its queued intent is opened here with the search's
        // extras.
        FilterActivity filter = open(FilterActivity.class, shadowOf(search).getNextStartedActivity());

        filter.findViewById(R.id.Filter_CitySpinner).performClick();
        // Two cities are ticked in one dialog, so the city strip then holds two chips.
        choose(R.id.Submit_btn, "Cairo", "Alexandria");
        filter.findViewById(R.id.Filter_GenderSpinner).performClick();
        choose(R.id.GenderSubmit_btn, "Female");
        assertEquals(2, ((RecyclerView) filter.findViewById(R.id.Filter_CityRv)).getAdapter().getItemCount());
        // Cairo or Alexandria combined with Female gives these six doctors, in the order the
        // results list shows them.
        assertEquals(List.of("Nour El Sherif", "Dina Farouk", "Rania Saleh", "Salma Ibrahim", "Yasmin Fawzy",
                "Amira Lotfy"), save(filter));
        // Adding the area Heliopolis narrows the same choices to one doctor. The area picker opens
        // only once a city is set; the services test sees the AreaValid toast when none is.
        filter.findViewById(R.id.Filter_AreaSpinner).performClick();
        choose(R.id.Submit_btn, "Heliopolis");
        assertEquals(List.of("Dina Farouk"), save(filter));

        RecyclerView genders = filter.findViewById(R.id.Filter_GenderRv);
        // Idles so that the gender chip is laid out before `getChildAt(0)` reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the only gender chip empties the strip, so the next save no longer filters by
        // gender.
        genders.getChildAt(0).findViewById(R.id.tag_item_deleteIv).performClick();
        assertEquals(0, genders.getAdapter().getItemCount());
        // Anyone working in Heliopolis: doctors 1 (his clinic), 3 and 4.
        assertEquals(List.of("Ahmed Mostafa", "Tarek Hamdy", "Dina Farouk"), save(filter));
    }

    @Test
    public void servicesComeFromTheChosenSpecialitiesAndTitleLanguageAndInsuranceFilter() {
        launchMain();
        // The filter is opened with no city and no speciality. The area and services pickers then
        // refuse with their toasts instead of opening.
        FilterActivity filter = open(FilterActivity.class, new Intent());
        filter.findViewById(R.id.Filter_AreaSpinner).performClick();
        assertEquals(filter.getString(R.string.AreaValid), ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.Filter_ServicesSpinner).performClick();
        assertEquals(filter.getString(R.string.special1Valid), ShadowToast.getTextOfLatestToast());

        filter.findViewById(R.id.Filter_CategoriesSpinner).performClick();
        choose(R.id.Submit_btn, "Dentistry");
        filter.findViewById(R.id.Filter_ServicesSpinner).performClick();
        // The services dialog lists only the services of the chosen speciality, which is a single
        // one for Dentistry.
        RecyclerView services = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.DialogRv);
        assertEquals(1, services.getAdapter().getItemCount());
        choose(R.id.Submit_btn, "Braces");
        assertEquals(List.of("Dina Farouk", "Sherif Adly"), save(filter));

        // Removes the only chip of the categories and services strips, so that the following save
        // filters by title, language and insurance alone.
        for (int strip : new int[]{R.id.Filter_CategoriesRv, R.id.Filter_ServicesRv}) {
            ((RecyclerView) filter.findViewById(strip)).getChildAt(0).findViewById(R.id.tag_item_deleteIv).performClick();
        }
        // Each of these three alone leaves more doctors than all three together.
        filter.findViewById(R.id.Filter_TitleSpinner).performClick();
        choose(R.id.Submit_btn, "Specialist");
        filter.findViewById(R.id.Filter_LanguagesSpinner).performClick();
        choose(R.id.Submit_btn, "English");
        filter.findViewById(R.id.Filter_InsuranceSpinner).performClick();
        choose(R.id.Submit_btn, "AXA");
        assertEquals(List.of("Yasmin Fawzy"), save(filter));
    }

    @Test
    public void pickersTappedBeforeTheFilterDataArrivedShowTheFailureAndDoNotCrash() {
        launchMain();
        // filterData fails before the filter opens, so every picker below has no data to show.
        server.route("POST", "{lang}/filterData", r -> Reply.error(500, "down"));
        FilterActivity filter = open(FilterActivity.class, new Intent());
        for (int picker : new int[]{R.id.Filter_GenderSpinner, R.id.Filter_TitleSpinner,
                R.id.Filter_LanguagesSpinner, R.id.Filter_InsuranceSpinner}) {
            // The toast record is reset before each click, so a toast left by the previous picker
            // cannot satisfy the check.
            ShadowToast.reset();
            filter.findViewById(picker).performClick();
            assertEquals(filter.getString(R.string.server_data_failed), ShadowToast.getTextOfLatestToast());
        }
        // The category picker still opens its dialog, shows EmptyDialogTv, and its Submit just
        // closes it.
        filter.findViewById(R.id.Filter_CategoriesSpinner).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.EmptyDialogTv).getVisibility());
        dialog.findViewById(R.id.Submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedLaterPageOfASpecialityIsAskedForAgain() {
        // Every seed doctor is moved into category 1, so that Cardiology has more than one page:
        // 10 cards at first and 12 in all.
        for (JsonElement d : server.getStore().doctors()) d.getAsJsonObject().addProperty("category_id", 1);
        launchMain();
        DoctorsListActivity list = openSpeciality(1, "Cardiology");
        RecyclerView doctors = list.findViewById(R.id.DrsListRv);
        assertEquals(10, doctors.getAdapter().getItemCount());
        // The next page fails. The toast shows, and the list keeps its 10 cards.
        server.route("POST", "{lang}/doctorsByCategory", r -> Reply.error(500, "down"));
        doctors.scrollBy(0, 100_000);
        settle();
        assertEquals(list.getString(R.string.server_data_failed), ShadowToast.getTextOfLatestToast());
        // `SearchRoutes.register(server)` registers the search routes again. Scrolling up and then
        // down again asks for the page that failed.
        SearchRoutes.register(server);
        doctors.scrollBy(0, -100);
        doctors.scrollBy(0, 100_000);
        settle();
        // 12 cards with 12 distinct names show that the page that was asked for again was added
        // once.
        assertEquals(12, doctors.getAdapter().getItemCount());
        assertEquals(12, new HashSet<>(names(doctors)).size());
    }

    @Test
    public void aSpecialityListsItsDoctorsOnce() {
        launchMain();
        DoctorsListActivity list = openSpeciality(1, "Cardiology");
        // Opening the speciality sends one doctorsByCategory request and lists both of its
        // doctors.
        assertEquals(1, requests("doctorsByCategory"));
        RecyclerView doctors = list.findViewById(R.id.DrsListRv);
        assertEquals(List.of("Ahmed Mostafa", "Khaled Nasser"), names(doctors));
        TextView speciality = doctors.getChildAt(0).findViewById(R.id.DoctorCardSpeciality);
        // The card's speciality line is the doctor's level followed by the speciality.
        assertEquals("Professor Cardiology", speciality.getText().toString());

        // Clicking the second card, Khaled Nasser, starts the profile with DoctorId 9.
        doctors.getChildAt(1).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(9, profile.getIntExtra("DoctorId", -1));
    }

    @Test
    public void signedInAHeartAddsAndRemovesAFavouriteAndTheTabListsThem() {
        signInSeedPatient();
        MainActivity main = launchMain();
        // Favourites are stored per device id, which is read from the signed-in prefs.
        String device = prefs().getUserID();
        RecyclerView doctors = openSpeciality(3, "Pediatrics").findViewById(R.id.DrsListRv);
        ImageView heart = doctors.getChildAt(1).findViewById(R.id.DoctorCard_FavIv);
        // The heart on the second Pediatrics card adds doctor 10 to the store, switches to the
        // like drawable and toasts success.
        heart.performClick();
        settle();
        assertEquals(List.of(10), server.getStore().favourites(device));
        assertEquals(R.drawable.like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.add_Favourite_success), ShadowToast.getTextOfLatestToast());

        ((TabLayout) main.findViewById(R.id.Main_tabs)).getTabAt(MainActivity.TAB_FAVOURITES).select();
        settle();
        RecyclerView favourites = main.findViewById(R.id.FavouriteRv);
        assertEquals("Favourites", text(main, R.id.tv_Favourite_title));
        assertEquals(List.of("Yasmin Fawzy"), names(favourites));
        assertTrue(favourites.isShown());
        assertFalse(main.findViewById(R.id.Fav_NoLoginBtn).isShown());
        // Every list says which doctors are this device's favourites.
        RecyclerView again = openSpeciality(3, "Pediatrics").findViewById(R.id.DrsListRv);
        assertEquals(R.drawable.like, shadowOf(((ImageView) again.getChildAt(1).findViewById(R.id.DoctorCard_FavIv))
                .getDrawable()).getCreatedFromResId());

        // Pressing the heart in the favourites tab removes the favourite. The empty text then
        // replaces the list.
        favourites.getChildAt(0).findViewById(R.id.DoctorCard_FavIv).performClick();
        settle();
        assertTrue(server.getStore().favourites(device).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.EmptyFavTv).getVisibility());
        assertEquals(View.GONE, favourites.getVisibility());
    }

    @Test
    public void aGuestSeesTheSignInPromptAndHeartsSendNothing() {
        // No sign-in here, so the favourites tab shows the sign-in prompt and sends no
        // listFavourite request.
        MainActivity main = launchMain();
        ((TabLayout) main.findViewById(R.id.Main_tabs)).getTabAt(MainActivity.TAB_FAVOURITES).select();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Fav_NoLoginLinear).getVisibility());
        assertFalse(main.findViewById(R.id.FavouriteRv).isShown());
        TextView prompt = main.findViewById(R.id.Fav_NoLogin_hintTv);
        assertTrue(prompt.isShown());
        assertEquals("Sign in to keep your favourite doctors", prompt.getText().toString());
        assertEquals(0, requests("listFavourite"));
        // The prompt's button starts LoginActivity.
        main.findViewById(R.id.Fav_NoLoginBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView doctors = openSpeciality(1, "Cardiology").findViewById(R.id.DrsListRv);
        // A guest's heart sends no addFavourite request and stores nothing for the device.
        doctors.getChildAt(0).findViewById(R.id.DoctorCard_FavIv).performClick();
        settle();
        assertEquals(0, requests("addFavourite"));
        assertTrue(server.getStore().favourites(prefs().getUserID()).isEmpty());
    }
}
