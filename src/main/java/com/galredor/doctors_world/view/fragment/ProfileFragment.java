/*
 * Shows one doctor's profile: a header filled from the server, four tabs, a favourite toggle, a
 * booking button and a menu that opens or shares the doctor's website. onCreate takes the doctor
 * id from the fragment arguments and writes it to the preferences held by MainActivity, which the
 * tab fragments read. onViewCreated wires the click handlers and starts two independent Retrofit
 * calls. The doctor card fills the header, sets Fav and the static mWebsite, and the appointment
 * call decides whether the booking button shows. Every request here shows MainActivity's shared
 * spinner while it runs and hides it on any response or failure.
 */
package com.galredor.doctors_world.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.model.response.AddFavourite.AddFavourite;
import com.galredor.doctors_world.model.response.DoctorCard.DoctorCard;
import com.galredor.doctors_world.model.response.MakeAppointment.MakeAppointment;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.ViewPagerAdapter;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_ContactFragment;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_MediaFragment;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_OverViewFragment;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_ReviewsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends RootFragment {

    private MainActivity mMainActivity ;
    private Toolbar mToolbar ;
    /**
     * Public and static, so it holds the app bar of whichever profile view was inflated last; each
     * onCreateView replaces it.
     */
    public static AppBarLayout mAppBarLayout ;
    /*- Icons -*/
    private ImageView mBackIv , mDoctorMoreIv , mDoctorHomeVisitNumIv , mDoctorPicIv , mDoctorFavIv ;

    /*- Header Data -*/
    private TextView mTitle ;
    private TextView mDoctorNameTv ;
    private TextView mDoctorSpecialityTv ;
    private TextView mDoctorLevelTv ;
    private TextView mDoctorAddressTv ;
    private TextView mDoctorHomeVisitTv ;
    private TextView mExperienceTv ;
    private TextView mExperienceNumTv ;

    private LinearLayout mDoctorHomeVisitLinear ;
    private TextView mDoctorReviewsNumTv ;

    /*- Tabs -*/
    private TabLayout mDoctorTabLayout ;
    private ViewPager mDoctorViewPager ;
    private RatingBar mDoctorRate ;

    private TextView mBookAppointment ;

    /**
     * Doctor id as a string. It starts as the "DrId" argument, is replaced by the id in the doctor
     * card response, is sent with every server call here and is parsed to an int for booking.
     */
    private String Id ;
    /**
     * Static, so one parsed value is shared by all instances; inside onViewCreated a local of the
     * same name shadows it.
     */
    private static int color ;
    /**
     * Written by the doctor card and by the add and remove callbacks, which set 1 and 0 only after
     * a successful response, so a failed request leaves the toggle where it was.
     */
    private int Fav = -1 ;
    /**
     * Static, so it keeps the website of the last doctor card loaded by any instance. The menu's
     * Website and Share items read it, and it is null before any card has loaded.
     */
    public static String mWebsite ;

    /**
     * The arguments bundle set here is empty, so onCreate finds a "DrId" only if a caller adds
     * that string to getArguments() before the fragment is created.
     */
    public static ProfileFragment newInstance(int page) {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle, Id stays null. A failure while reading or saving the id is logged, and
        // the fragment is still created.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                Id = bundle.getString("DrId") ;
                MainActivity.mPrefsManger.setDrID(Id);
                Log.e("Profile",Id) ;
            }
        }catch (Exception e) {
            Log.e("ProfileFragmentCatch",""+e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so this literal
        // must keep its #RRGGBB form.
        color = Color.parseColor("#34c7c8");

        /*- Header -*/
        mToolbar = view.findViewById(R.id.toolbar) ;
        mAppBarLayout = view.findViewById(R.id.appBar) ;
        mTitle = view.findViewById(R.id.DoctorProfile_Title) ;
        mDoctorNameTv = view.findViewById(R.id.DoctorProfile_Name) ;
        mDoctorSpecialityTv = view.findViewById(R.id.DoctorProfile_Speciality) ;
        mDoctorLevelTv = view.findViewById(R.id.DoctorProfile_Level) ;
        mDoctorAddressTv = view.findViewById(R.id.DoctorProfile_Address) ;
        mDoctorHomeVisitTv = view.findViewById(R.id.DoctorProfile_HomeVisitNum) ;
        // The field names and view ids cross here. mExperienceNumTv gets the Experience view and
        // later shows the label. mExperienceTv gets the ExperienceNum view and shows the year
        // count.
        mExperienceNumTv = view.findViewById(R.id.DoctorProfile_Experience) ;
        mExperienceTv = view.findViewById(R.id.DoctorProfile_ExperienceNum) ;

        /*- Icons -*/
        mBackIv = view.findViewById(R.id.DoctorProfile_Back) ;
        mDoctorMoreIv = view.findViewById(R.id.DoctorProfile_more) ;
        mDoctorHomeVisitNumIv = view.findViewById(R.id.DoctorProfile_HomeVisitNumIv) ;
        mDoctorPicIv = view.findViewById(R.id.DoctorProfile_Pic) ;
        mDoctorFavIv = view.findViewById(R.id.DoctorProfile_FavIv) ;


        mDoctorTabLayout = view.findViewById(R.id.DoctorProfile_tabs);
        mDoctorViewPager = view.findViewById(R.id.viewpager);
        mBookAppointment = view.findViewById(R.id.DoctorProfile_MakeAppointmentBtn) ;

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The cast throws ClassCastException if the host is not MainActivity. Every connection
        // check and toast below uses this reference.
        mMainActivity = (MainActivity) getActivity() ;

        // In Arabic the back icon gets the rotation animation, repeated without end.
        if (MainActivity.mPrefsManger.getLang().equals("ar")) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
            anim.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(anim);
        }
        // This local shadows the static field and is used only to tint the back icon.
        int color =Color.parseColor("#ffffff") ;
        mBackIv.setColorFilter(color);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon hands off to the activity's back handling instead of removing this
                // fragment itself.
                mMainActivity.onBackPressed();
            }
        });

        /*- Font -*/
        mTitle.setTypeface(App.mRalewayRegular);
        mDoctorNameTv.setTypeface(App.mRalewayRegular);
        mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        mDoctorLevelTv.setTypeface(App.mRalewayRegular);
        mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        mDoctorHomeVisitTv.setTypeface(App.mRalewayRegular);
        mExperienceNumTv.setTypeface(App.mRalewayRegular);
        mBookAppointment.setTypeface(App.mRalewayRegular);

        mDoctorMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is rebuilt from menu_tabbed on each tap and anchored to the more icon.
                PopupMenu popup = new PopupMenu(getActivity(), mDoctorMoreIv);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_tabbed, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.Website:
                                // Uri.parse throws on a null mWebsite, and startActivity throws
                                // when no app can open the URL. The catch logs either, and the
                                // item still counts as handled.
                                try {
                                    Intent intent=new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(mWebsite));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.e("Website_error",String.valueOf(e));
                                }
                                return true ;
                            case R.id.share:
                                // Shares the website as plain text through a chooser. Before a
                                // card has loaded, the text is whatever mWebsite holds, possibly
                                // null.
                                String mimeType = "text/plain";
                                String title = "Share via";

                                ShareCompat.IntentBuilder
                                        .from(getActivity())
                                        .setType(mimeType)
                                        .setChooserTitle(title)
                                        .setText(mWebsite)
                                        .startChooser();
                                return true ;
                            default:
                        }
                        // Items other than Website and Share reach this line and return false, so
                        // the click is left unhandled.
                        return(false);
                    }
                });
                popup.show();
            }
        });

        mBookAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Booking picks a slot on the doctor's Appointments tab first.
                Intent intent = new Intent(getActivity(), DoctorProfileActivity.class);
                // Precondition: Id must be a decimal integer string. It is the card's id once the
                // card has loaded, else the argument value. parseInt throws NumberFormatException
                // on null or non-numeric text.
                intent.putExtra("DoctorId", Integer.parseInt(Id));
                startActivity(intent);
            }
        });

        mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fav is set from the doctor card. Until that response arrives it is -1, and a
                // value other than 0 or 1 does nothing.
                if (Fav == 1) {
                    removeFavourite();
                }else if (Fav == 0) {
                    addFavourite();
                }
            }
        });

        // The tabs read the doctor from preferences: back on this profile from another one, it
        // is this doctor again.
        MainActivity.mPrefsManger.setDrID(Id);
        // Both requests start at once and may finish in either order. Each hides the shared
        // spinner when it returns, so the spinner disappears with the first answer. Both send Id
        // as it is now, before the card can replace it.
        getDoctorCard();
        getData();

        // The tabs are built at once, without waiting for either response.
        setupViewPager();
    }

    private void setupViewPager() {

        // The child manager ties the tab fragments to this fragment's lifecycle, so they are
        // restored and removed with it.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // The order of these calls fixes tab positions 0 to 3, which setupTabs indexes directly.
        viewPagerAdapter.addFragment(new DoctorProfile_OverViewFragment(), getResources().getString(R.string.OverViewFragmentTitle));
        viewPagerAdapter.addFragment(new DoctorProfile_ContactFragment(), getResources().getString(R.string.ContactTitle));
        viewPagerAdapter.addFragment(new DoctorProfile_MediaFragment(), getResources().getString(R.string.MediaTitle));
        viewPagerAdapter.addFragment(new DoctorProfile_ReviewsFragment(), getResources().getString(R.string.ReviewsTitle));

        mDoctorViewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page. setupTabs must run after it, or
        // getTabAt would return null.
        mDoctorTabLayout.setupWithViewPager(mDoctorViewPager);

        setupTabs();
    }

    /**
     * Replaces each tab's default label with a custom_tab TextView. The titles must follow the
     * adapter's order, and a change in page count means changing the indices here too.
     */
    private void setupTabs(){

        // Inflated with no parent, so layout params on the root of custom_tab are ignored and the
        // tab supplies its own.
        TextView customTab1 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        customTab1.setTypeface(App.mRalewayRegular);
        customTab1.setText(getResources().getString(R.string.OverViewFragmentTitle));
        mDoctorTabLayout.getTabAt(0).setCustomView(customTab1);

        TextView customTab2 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        customTab2.setTypeface(App.mRalewayRegular);
        customTab2.setText(getResources().getString(R.string.ContactTitle));
        mDoctorTabLayout.getTabAt(1).setCustomView(customTab2);

        TextView customTab3 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        customTab3.setTypeface(App.mRalewayRegular);
        customTab3.setText(getResources().getString(R.string.MediaTitle));
        mDoctorTabLayout.getTabAt(2).setCustomView(customTab3);

        TextView customTab4 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        customTab4.setTypeface(App.mRalewayRegular);
        customTab4.setText(getResources().getString(R.string.ReviewsTitle));
        mDoctorTabLayout.getTabAt(3).setCustomView(customTab4);
    }

    /*---------------------------------------------------------AddFavourite---------------------------------------------------------*/
    private void addFavourite(){
        // Sends the language, the user id and the doctor Id. When offline, only a toast is shown,
        // and the icon and Fav stay unchanged.
        if (Utils.isConnectionOn(mMainActivity)){
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.AddFavourite(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    Id).enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            AddFavourite mAddFav =response.body();
                            // Clears any tint so the like drawable shows in its own colours. The
                            // remove path sets the dislike image without touching the filter.
                            mDoctorFavIv.setColorFilter(null);
                            mDoctorFavIv.setImageResource(R.drawable.like);
                            // Set only after a successful response, so the next tap on the heart
                            // removes the favourite.
                            Fav = 1;
                            // getResources throws IllegalStateException if the fragment was
                            // detached before the answer arrived. The catch logs it, after the
                            // icon and Fav have already changed.
                            Toast.makeText(getActivity(),getResources().getString(R.string.add_Favourite_success),Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            Log.e("AddFavourite Ex / ",""+e.getMessage());
                        }
                    }else {
                        // A non-2xx status leaves the icon and Fav as they were.
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("AddFavourite Fail / ",""+t.getMessage());
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_add_failed));
                }
            });
        }else {
            Utils.makeAToast(mMainActivity,getResources().getString(R.string.connection_offline));
        }
    }
    /*---------------------------------------------------------RemoveFavourite---------------------------------------------------------*/
    private void removeFavourite(){
        // Uses the same arguments and checks as addFavourite. Success sets the dislike icon and
        // Fav to 0.
        if (Utils.isConnectionOn(mMainActivity)){
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.RemoveFavourite(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    Id).enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            RemoveFavourite mRemoveFav =response.body();
                            mDoctorFavIv.setImageResource(R.drawable.dislike);
                            Fav = 0;
                            Toast.makeText(getActivity(),getResources().getString(R.string.remove_Favourite_success),Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            Log.e("RemoveFavourite Ex / ",""+e.getMessage());
                        }
                    }else {
                        // Failures here show the same server_add_failed message as adding does.
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ",""+t.getMessage());
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_add_failed));
                }
            });
        }else {
            Utils.makeAToast(mMainActivity,getResources().getString(R.string.connection_offline));
        }
    }
    /*---------------------------------------------------------DoctorCard---------------------------------------------------------*/
    public void getDoctorCard() {
        // Loads the header. When offline, the header keeps its layout defaults and Fav stays -1,
        // so the heart does nothing.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.DoctorCard(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    Id).enqueue(new Callback<DoctorCard>() {
                @Override
                public void onResponse(Call<DoctorCard> call, Response<DoctorCard> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            DoctorCard mDoctorCard = response.body();
                            // The server's id replaces Id, and later favourite and booking calls
                            // use it. getData has already been sent with the earlier value.
                            Id = String.valueOf(mDoctorCard.getData().getId());
                            mWebsite = mDoctorCard.getData().getContactWebsite();

                            mDoctorNameTv.setText(mDoctorCard.getData().getFirstName());
                            mDoctorSpecialityTv.setText(mDoctorCard.getData().getCategoryId());
                            mDoctorLevelTv.setText(mDoctorCard.getData().getJobTitle());
                            // The parts are joined with " , ". A null part prints as "null"
                            // because string concatenation converts it.
                            mDoctorAddressTv.setText(mDoctorCard.getData().getCountryId() + " , " + mDoctorCard.getData().getCity() + " , " + mDoctorCard.getData().getArea());
                            // String.valueOf avoids setText(int), which would treat the number as
                            // a string resource id.
                            mExperienceTv.setText(String.valueOf(mDoctorCard.getData().getExperienceYears()));
                            mExperienceNumTv.setText(" " + getResources().getString(R.string.YearsExperience));


                            // Without an image, the view keeps its layout drawable. Otherwise
                            // Utils.loadImage gets place_holder as its fallback.
                            if (mDoctorCard.getData().getImage() != null) {
                                Utils.loadImage(mDoctorCard.getData().getImage(), mDoctorPicIv, R.drawable.place_holder);
                            }

                            // A value other than 0 or 1 leaves the icon and text as laid out.
                            if (mDoctorCard.getData().getIsHomeVisits() == 0) {
                                mDoctorHomeVisitNumIv.setImageDrawable(getResources().getDrawable(R.drawable.no_visits_white));
                                mDoctorHomeVisitTv.setText(getResources().getString(R.string.NohomeVisit));
                            } else if (mDoctorCard.getData().getIsHomeVisits() == 1) {
                                mDoctorHomeVisitNumIv.setImageDrawable(getResources().getDrawable(R.drawable.visits_home_white));
                                mDoctorHomeVisitTv.setText(getResources().getString(R.string.homeVisit));
                            }

                            // Stored before the icon is chosen. If the server sends something
                            // other than 0 or 1, the heart keeps its layout image.
                            Fav = mDoctorCard.getData().getFavourite();

                            if (mDoctorCard.getData().getFavourite() == 1) {
                                mDoctorFavIv.setImageResource(R.drawable.like);
                                mDoctorFavIv.setColorFilter(null);
                            } else if (mDoctorCard.getData().getFavourite() == 0) {
                                mDoctorFavIv.setImageResource(R.drawable.dislike);
                            }

                        } catch (Exception e) {
                            // A null body or data, or a detached fragment, throws inside the try.
                            // Fields and views set before the throw keep their new values.
                            Log.e("DoctorCard Ex / ", "" + e.getMessage());
                        }
                    } else {
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<DoctorCard> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DoctorCard Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }
    /*---------------------------------------------------------MakeAppointment---------------------------------------------------------*/
    public void getData() {
        // Uses the response only to set the booking button's visibility. When offline, or on any
        // error, the button keeps its layout visibility.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.MakeAppointment(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    Id).enqueue(new Callback<MakeAppointment>() {
                @Override
                public void onResponse(Call<MakeAppointment> call, Response<MakeAppointment> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            MakeAppointment mMakeAppointment = response.body();
                            if (mMakeAppointment.getData().getWorkplace().size()==0){
                                // INVISIBLE keeps the button's space in the layout, so the rest of
                                // the screen does not shift when there is no workplace.
                                mBookAppointment.setVisibility(View.INVISIBLE);
                            }else {
                                mBookAppointment.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Log.e("MakeAppointment Ex / ", "" + e.getMessage());
                        }
                    } else {
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<MakeAppointment> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("MakeAppointment Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false for every event, reporting the touch as not consumed.
        return false;
    }
}
