/*
 * Hosts the four tabs in one container plus six settings entries that each open their own
 * activity. Selecting a tab goes through showTab, which clears every pushed fragment and then
 * swaps in a fresh fragment for that tab. Fragments call pushFragment through
 * RootFragment.FragmentNavigation to stack screens on the same container. The public static fields
 * are set in attachBaseContext and onCreate, so they hold values only once this activity has been
 * created.
 */
package com.galredor.doctors_world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.view.activity.More.AboutActivity;
import com.galredor.doctors_world.view.activity.More.ContactUsActivity;
import com.galredor.doctors_world.view.activity.More.JoinActivity;
import com.galredor.doctors_world.view.activity.More.LanguageActivity;
import com.galredor.doctors_world.view.activity.More.NotificationActivity;
import com.galredor.doctors_world.view.activity.More.PassActivity;
import com.galredor.doctors_world.view.fragment.AppointmentsFragment;
import com.galredor.doctors_world.view.fragment.FavouriteFragment;
import com.galredor.doctors_world.view.fragment.HomeFragment;
import com.galredor.doctors_world.view.fragment.RootFragment;
import com.galredor.doctors_world.view.fragment.UserProfileFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The main window: the Home, Appointments, Favourites and Profile tabs, the entries to the
 * settings screens, and the navigation that fragments use to open one another.
 */
public class MainActivity extends AppCompatActivity implements RootFragment.FragmentNavigation, View.OnClickListener {
    public static PrefsManger mPrefsManger;
    public static BaseApi mServiceApi;
    public static LinearLayout mSpinKitLayout;

    /**
     * These positions match the order in which onCreate adds the tabs; changing one without the
     * other makes showTab open the wrong fragment.
     */
    public static final int TAB_HOME = 0, TAB_APPOINTMENTS = 1, TAB_FAVOURITES = 2, TAB_PROFILE = 3;

    private TabLayout mTabLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Built from newBase because the activity's own context is not attached yet; the stored
        // language goes to LocaleHelper.wrap before super, so the wrapped context is the one the
        // activity uses.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        // This activity becomes the click listener for each of these ids, and onClick relies on
        // only these six reaching it.
        int[] entries = {R.id.Main_notificationsTv, R.id.Main_languageTv, R.id.Main_passwordTv,
                R.id.Main_contactUsTv, R.id.Main_aboutTv, R.id.Main_joinTv};
        for (int entry : entries) {
            findViewById(entry).setOnClickListener(this);
        }

        mTabLayout = findViewById(R.id.Main_tabs);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.Home));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.Appointments));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.Favourites));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.profile));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the open tab again rebuilds it through showTab, which also pops any
            // fragments pushed on top of it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }
        });
        // Home is shown only on a fresh start; after recreation the FragmentManager restores the
        // shown fragment itself, and replacing it here would drop that restored state.
        if (savedInstanceState == null) {
            showTab(TAB_HOME);
        }
    }

    /**
     * Example: selecting Favourites gives position 2, which builds
     * FavouriteFragment.newInstance(2); any position other than 1, 2 or 3 falls to Home.
     */
    private void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case TAB_APPOINTMENTS:
                fragment = AppointmentsFragment.newInstance(position);
                break;
            case TAB_FAVOURITES:
                fragment = FavouriteFragment.newInstance(position);
                break;
            case TAB_PROFILE:
                fragment = UserProfileFragment.newInstance(position);
                break;
            default:
                fragment = HomeFragment.newInstance(position);
        }
        FragmentManager manager = getSupportFragmentManager();
        // Pops every entry pushed by pushFragment, including the first, so the new tab starts with
        // an empty back stack and Back never returns to another tab's screens.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.Main_container, fragment).commit();
    }

    /** Shows the fragment over the current one; Back returns to the one before. */
    @Override
    public void pushFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.Main_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Class<?> screen;
        if (id == R.id.Main_notificationsTv) {
            screen = NotificationActivity.class;
        } else if (id == R.id.Main_languageTv) {
            screen = LanguageActivity.class;
        } else if (id == R.id.Main_passwordTv) {
            screen = PassActivity.class;
        } else if (id == R.id.Main_contactUsTv) {
            screen = ContactUsActivity.class;
        } else if (id == R.id.Main_aboutTv) {
            screen = AboutActivity.class;
        } else {
            screen = JoinActivity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
