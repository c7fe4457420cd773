/*
 * Shows one hospital's profile: its about text, up to three photo thumbnails, up to four doctor
 * cards, and two wrapping tag lists for services and insurances. All of it is read from the
 * profile object the host HospitalProfileActivity already holds. onCreateView only looks up views;
 * onViewCreated then reads the profile, builds shortened tag lists, fills the photos, and calls
 * setupDoctorsView and setupRvs in that order. Every tap goes through one onClick switch keyed by
 * view id, which uses the doctor list, photos and profile saved in onViewCreated to open other
 * screens or a full-screen image dialog.
 */
package com.galredor.doctors_world.view.fragment.update.hospitalProfile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.hospitalProfile.Doctor;
import com.galredor.doctors_world.model.response.hospitalProfile.HospitalProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.Image;
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;
import com.galredor.doctors_world.model.response.hospitalProfile.Service;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.activity.update.HospitalDoctorListActivity;
import com.galredor.doctors_world.view.activity.update.HospitalProfileActivity;
import com.galredor.doctors_world.view.activity.update.ImagesListActivity;
import com.galredor.doctors_world.view.activity.update.TagsListActivity;
import com.galredor.doctors_world.view.adapter.update.InsuranceRvAdapter;
import com.galredor.doctors_world.view.adapter.update.SpecializationsRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for every tappable header, card and counter, so adding
 * a new tappable view means adding its id to the switch in onClick.
 */
public class HospitalProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast from getActivity(); attaching this fragment to any other activity type
     * fails with a ClassCastException in onCreate.
     */
    private HospitalProfileActivity mHospitalProfileActivity;
    /**
     * Same profile reference the host activity holds, taken in onViewCreated and later read by the
     * click handlers for the hospital id.
     */
    private HospitalProfile mHospitalProfile;
    /**
     * Display width in pixels, used to size each photo card to a square of one 3.5th of the
     * screen.
     */
    private int mScreenWidth;

    //views
    private TextView mAboutTitle, mOurDoctorTitle, mSpecializationsTitle, mInsuranceTitle, mHospitalPhotosTitle, mViewAllTitle,
    mAboutTv, mPhotosPlusTv, mDoctorPlusTv, more;
    /**
     * pic is looked up from the fragment root, not from inside a doctor slot, and receives the
     * fourth doctor's photo.
     */
    private ImageView mImage1, mImage2, mImage3, pic;
    private CardView mImage1Card, mImage2Card, mImage3Card;
    /**
     * Each doctor slot contains the doctor_item_* child views that setupDoctorsView looks up by
     * id.
     */
    private View mDoctor1Layout, mDoctor2Layout, mDoctor3Layout;
    private LinearLayout mDoctor4Layout;
    private LinearLayout mDoctorsViewLayout;
    private RecyclerView mSpecializationsRv, mInsuranceRv;

    /**
     * Saved so onClick can index a tapped doctor slot and serialise the whole list for the
     * full-list screen.
     */
    private List<Doctor> mDoctorList;
    /**
     * The original lists give the total counts, and the shortened lists are what the adapters
     * display.
     */
    private List<Service> mOriginalSpecializationList, mLessSpecializationList;
    private List<Insurance> mOriginalInsuranceList, mLessInsuranceList;
    /**
     * Assigned only when the profile has at least one image, which is also the only case where
     * photo cards get a click listener.
     */
    private List<Image> photos;

    private SpecializationsRvAdapter mSpecializationsRvAdapter;
    private InsuranceRvAdapter mInsuranceRvAdapter;

    /**
     * Caches the host activity early; onViewCreated assigns it again before reading any data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHospitalProfileActivity = (HospitalProfileActivity) getActivity();
    }

    /**
     * Inflates the layout and binds view fields only; no profile data is touched until
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hospital_profile, container, false);

        pic=root.findViewById(R.id.hospital_profile_item_photo);
        more=root.findViewById(R.id.More_Tv);

        mAboutTitle = root.findViewById(R.id.hospital_profile_fragment_aboutTitle);
        mOurDoctorTitle = root.findViewById(R.id.hospital_profile_fragment_ourDoctorsTitle);
        mSpecializationsTitle = root.findViewById(R.id.hospital_profile_fragment_specializationTitle);
        mInsuranceTitle = root.findViewById(R.id.hospital_profile_fragment_insuranceTitle);
        mHospitalPhotosTitle = root.findViewById(R.id.hospital_profile_fragment_photosTitle);
        mViewAllTitle = root.findViewById(R.id.hospital_profile_fragment_viewAllTitle);

        mAboutTv = root.findViewById(R.id.hospital_profile_fragment_aboutTv);
        mPhotosPlusTv = root.findViewById(R.id.hospital_profile_fragment_photoPlusTv);
        mDoctorPlusTv = root.findViewById(R.id.hospital_profile_fragment_doctorPlusTv);

        mImage1 = root.findViewById(R.id.hospital_profile_fragment_photo1);
        mImage2 = root.findViewById(R.id.hospital_profile_fragment_photo2);
        mImage3 = root.findViewById(R.id.hospital_profile_fragment_photo3);

        mImage1Card = root.findViewById(R.id.hospital_profile_fragment_photo1Card);
        mImage2Card = root.findViewById(R.id.hospital_profile_fragment_photo2Card);
        mImage3Card = root.findViewById(R.id.hospital_profile_fragment_photo3Card);

        mDoctor1Layout = root.findViewById(R.id.hospital_profile_fragment_doctor1Layout);
        mDoctor2Layout = root.findViewById(R.id.hospital_profile_fragment_doctor2Layout);
        mDoctor3Layout = root.findViewById(R.id.hospital_profile_fragment_doctor3Layout);
        mDoctor4Layout = root.findViewById(R.id.hospital_profile_fragment_doctor4Layout);

        mDoctorsViewLayout = root.findViewById(R.id.hospital_profile_fragment_doctorsViewLayout);

        mSpecializationsRv = root.findViewById(R.id.hospital_profile_fragment_specializationRv);
        // The id is spelled this way in the layout, and onClick matches the same spelling.
        mInsuranceRv = root.findViewById(R.id.hospital_profile_fragment_incuranceRv);

        return root;
    }

    /**
     * Fills every section from the host's profile; it runs after onCreateView, so all view fields
     * are already bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mHospitalProfileActivity = (HospitalProfileActivity) getActivity();

        //to get screen width
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // getSize writes the display size in pixels into the Point; for a 1080 px wide screen,
        // width = (int)(1080 / 3.5f) = 308.
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        int width = (int) (mScreenWidth / 3.5f);

        // Requires the activity to have loaded its profile before this view is created; a null
        // profile throws here.
        mHospitalProfile = mHospitalProfileActivity.mHospitalProfile;
        mDoctorList = mHospitalProfile.getDoctors();

        // Services and insurances are not null-checked, so the profile must supply lists, possibly
        // empty, for the size() calls below.
        mOriginalSpecializationList = mHospitalProfile.getServices();
        mOriginalInsuranceList = mHospitalProfile.getInsurances();
        mLessSpecializationList = new ArrayList<>();
        mLessInsuranceList = new ArrayList<>();

        // Copies items whose index is below TAGS_LIMIT + 1, so each shortened list keeps up to
        // TAGS_LIMIT + 1 items; were the limit 5, a list of 8 services would yield indices 0
        // through 5, six items.
        for (int i = 0; i < mOriginalSpecializationList.size(); i++)
            if (i < App.TAGS_LIMIT + 1)
                mLessSpecializationList.add(mOriginalSpecializationList.get(i));
        for (int i = 0; i < mOriginalInsuranceList.size(); i++)
            if (i < App.TAGS_LIMIT + 1)
                mLessInsuranceList.add(mOriginalInsuranceList.get(i));


        // Applies the shared Raleway typeface held by App to the headers and counters.
        more.setTypeface(App.mRalewayRegular);
        mAboutTitle.setTypeface(App.mRalewayRegular);
        mOurDoctorTitle.setTypeface(App.mRalewayRegular);
        mSpecializationsTitle.setTypeface(App.mRalewayRegular);
        mInsuranceTitle.setTypeface(App.mRalewayRegular);
        mHospitalPhotosTitle.setTypeface(App.mRalewayRegular);
        mPhotosPlusTv.setTypeface(App.mRalewayRegular);
        mDoctorPlusTv.setTypeface(App.mRalewayRegular);
        mViewAllTitle.setTypeface(App.mRalewayRegular);
        // The view-all header shares its onClick case with the doctor counter and opens the full
        // doctor list.
        mViewAllTitle.setOnClickListener(this);

        // About text is set only when both card info and its about field are present; otherwise
        // the layout's own text stays.
        if (mHospitalProfile.getCardInfo() != null) {
            if (mHospitalProfile.getCardInfo().getAbout() != null) {
                mAboutTv.setText(mHospitalProfile.getCardInfo().getAbout());
            }
        }

        // With no images, or an empty list, the three photo cards keep their layout defaults and
        // get no click listener.
        if (mHospitalProfile.getImages() != null) {
            if (!mHospitalProfile.getImages().isEmpty()) {
                photos = mHospitalProfile.getImages();

                if (photos.size() >= 1) {
                    // Each card's LinearLayout params are set to a square of the computed width,
                    // then it gets a listener and loads that photo with a placeholder.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage1Card.getLayoutParams();
                    layoutParams.height = width;
                    layoutParams.width = width;
                    mImage1Card.setLayoutParams(layoutParams);
                    mImage1Card.setOnClickListener(this);
                    Utils.loadImage(photos.get(0).getImage(), mImage1, R.drawable.place_holder);

                } else
                    mImage1Card.setVisibility(View.GONE);

                if (photos.size() >= 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage2Card.getLayoutParams();
                    layoutParams.height = width;
                    layoutParams.width = width;
                    mImage2Card.setLayoutParams(layoutParams);
                    mImage2Card.setOnClickListener(this);
                    Utils.loadImage(photos.get(1).getImage(), mImage2, R.drawable.place_holder);
                } else
                    mImage2Card.setVisibility(View.GONE);

                if (photos.size() >= 3) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage3Card.getLayoutParams();
                    layoutParams.height = width;
                    layoutParams.width = width;
                    mImage3Card.setLayoutParams(layoutParams);
                    mImage3Card.setOnClickListener(this);
                    Utils.loadImage(photos.get(2).getImage(), mImage3, R.drawable.place_holder);
                } else
                    mImage3Card.setVisibility(View.GONE);

                // The counter shows how many photos are not in the thumbnails; 7 photos give "+4",
                // and tapping it opens the full image list.
                if (photos.size() > 3) {
                    mPhotosPlusTv.setVisibility(View.VISIBLE);
                    mPhotosPlusTv.setOnClickListener(this);
                    mPhotosPlusTv.setText("+".concat(String.valueOf(photos.size() - 3)));
                } else {
                    mPhotosPlusTv.setVisibility(View.GONE);
                }
            }
        }

        // Doctors are filled before the tag lists; setupRvs relies on the shortened lists built
        // above in this method.
        setupDoctorsView();
        setupRvs();
    }

    /**
     * Fills up to four fixed doctor slots from mDoctorList, hiding each slot whose index is past
     * the list end; a null or empty list leaves all slots as the layout defines them.
     */
    private void setupDoctorsView() {
        if (mDoctorList != null) {
            if (!mDoctorList.isEmpty()) {
                if (mDoctorList.size() >= 1) {
                    // First slot shows name, category name and photo; the slot's views are found
                    // inside mDoctor1Layout because all slots reuse the same child ids.
                    Doctor doctorModel = mDoctorList.get(0);

                    TextView nameTv = mDoctor1Layout.findViewById(R.id.doctor_item_nameTv);
                    TextView specialityTv = mDoctor1Layout.findViewById(R.id.doctor_item_specialityTv);
                    ImageView imageIv = mDoctor1Layout.findViewById(R.id.doctor_item_photo);
                    LinearLayout CardLayout = mDoctor1Layout.findViewById(R.id.doctor_item_layout);
                    ViewGroup.LayoutParams layoutParams = CardLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height =layoutParams.width;
                    CardLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams1 = mDoctor1Layout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mDoctor1Layout.setLayoutParams(layoutParams1);

                    nameTv.setTypeface(App.mRalewayRegular);
                    nameTv.setText(doctorModel.getName());

                    specialityTv.setTypeface(App.mRalewayRegular);
                    specialityTv.setText(doctorModel.getCategoryName());

                    // The photo loads only for a non-null, non-empty URL, so the image view
                    // otherwise keeps its layout default.
                    if (doctorModel.getImage() != null)
                        if (!doctorModel.getImage().isEmpty())
                            Utils.loadImage(doctorModel.getImage(), imageIv, R.drawable.place_holder);


                    // Listeners are attached only to filled slots, so the matching get(0) in
                    // onClick always has an item.
                    mDoctor1Layout.setOnClickListener(this);

                } else
                    mDoctor1Layout.setVisibility(View.GONE);

                // Second slot, same pattern as the first but reading index 1.
                if (mDoctorList.size() >= 2) {
                    Doctor doctorModel = mDoctorList.get(1);

                    TextView nameTv = mDoctor2Layout.findViewById(R.id.doctor_item_nameTv);
                    TextView specialityTv = mDoctor2Layout.findViewById(R.id.doctor_item_specialityTv);
                    ImageView imageIv = mDoctor2Layout.findViewById(R.id.doctor_item_photo);
                    LinearLayout CardLayout = mDoctor2Layout.findViewById(R.id.doctor_item_layout);
                    ViewGroup.LayoutParams layoutParams = CardLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height =layoutParams.width;
                    CardLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams1 = mDoctor2Layout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mDoctor2Layout.setLayoutParams(layoutParams1);


                    nameTv.setTypeface(App.mRalewayRegular);
                    nameTv.setText(doctorModel.getName());

                    specialityTv.setTypeface(App.mRalewayRegular);
                    specialityTv.setText(doctorModel.getCategoryName());

                    if (doctorModel.getImage() != null)
                        if (!doctorModel.getImage().isEmpty())
                            Utils.loadImage(doctorModel.getImage(), imageIv, R.drawable.place_holder);

                    mDoctor2Layout.setOnClickListener(this);

                } else
                    mDoctor2Layout.setVisibility(View.GONE);

                // Third slot, same pattern again, reading index 2.
                if (mDoctorList.size() >= 3) {
                    Doctor doctorModel = mDoctorList.get(2);

                    TextView nameTv = mDoctor3Layout.findViewById(R.id.doctor_item_nameTv);
                    TextView specialityTv = mDoctor3Layout.findViewById(R.id.doctor_item_specialityTv);
                    ImageView imageIv = mDoctor3Layout.findViewById(R.id.doctor_item_photo);
                    LinearLayout CardLayout = mDoctor3Layout.findViewById(R.id.doctor_item_layout);
                    ViewGroup.LayoutParams layoutParams = CardLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height =layoutParams.width;
                    CardLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams1 = mDoctor3Layout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mDoctor3Layout.setLayoutParams(layoutParams1);


                    nameTv.setTypeface(App.mRalewayRegular);
                    nameTv.setText(doctorModel.getName());

                    specialityTv.setTypeface(App.mRalewayRegular);
                    specialityTv.setText(doctorModel.getCategoryName());

                    if (doctorModel.getImage() != null)
                        if (!doctorModel.getImage().isEmpty())
                            Utils.loadImage(doctorModel.getImage(), imageIv, R.drawable.place_holder);


                    mDoctor3Layout.setOnClickListener(this);

                } else
                    mDoctor3Layout.setVisibility(View.GONE);

                // In the fourth slot only the photo is filled, loaded into pic, and no name or
                // speciality text is set here.
                if (mDoctorList.size() >= 4) {
                    Doctor doctorModel = mDoctorList.get(3);
                    LinearLayout CardLayout = mDoctor4Layout.findViewById(R.id.doctor_item_layout);
                    ViewGroup.LayoutParams layoutParams = CardLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height =layoutParams.width;
                    CardLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams1 = mDoctor4Layout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mDoctor4Layout.setLayoutParams(layoutParams1);


                    if (doctorModel.getImage() != null)
                        if (!doctorModel.getImage().isEmpty())
                            Utils.loadImage(doctorModel.getImage(), pic, R.drawable.place_holder);

                    // As with the other slots, the listener is attached only when index 3 exists,
                    // which onClick then reads.
                    mDoctor4Layout.setOnClickListener(this);
                } else
                    mDoctor4Layout.setVisibility(View.GONE);

                // Counter for doctors past the four slots; 6 doctors give "+2", and tapping it
                // opens the full doctor list.
                if (mDoctorList.size() > 4) {
                    mDoctorPlusTv.setVisibility(View.VISIBLE);
                    mDoctorPlusTv.setOnClickListener(this);
                    mDoctorPlusTv.setText("+".concat(String.valueOf(mDoctorList.size() - 4)));
                } else {
                    mDoctorPlusTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds both flexbox tag lists, passing each adapter its shortened list, the count left over
     * beyond TAGS_LIMIT, and a flag for whether any are left over.
     */
    private void setupRvs() {
        int specializationRest = 0;
        int insuranceRest = 0;
        boolean insuranceNext = false;
        boolean specializationNext = false;

        // Rest is the original size minus TAGS_LIMIT, and the flag is set only when the list is
        // longer than the limit; were the limit 5, 8 services give rest 3 and true, while 5
        // services give rest 0 and false.
        if (mOriginalSpecializationList.size() > App.TAGS_LIMIT) {
            specializationRest = mOriginalSpecializationList.size() - App.TAGS_LIMIT;
            specializationNext = true;
        }

        if (mOriginalInsuranceList.size() > App.TAGS_LIMIT) {
            insuranceRest = mOriginalInsuranceList.size() - App.TAGS_LIMIT;
            insuranceNext = true;
        }

        // Lays tags out left to right, wrapping onto new rows when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        // The specialization list uses the configured flexbox manager, with nested scrolling off
        // so it scrolls along with the enclosing page.
        mSpecializationsRv.setLayoutManager(layoutManager);
        mSpecializationsRvAdapter = new SpecializationsRvAdapter(mHospitalProfileActivity, mLessSpecializationList,
                specializationRest, specializationNext);
        mSpecializationsRv.setAdapter(mSpecializationsRvAdapter);
        mSpecializationsRv.setItemAnimator(new DefaultItemAnimator());
        mSpecializationsRv.setNestedScrollingEnabled(false);
        // The callback ignores both view and position, so a tap on any tag opens the complete
        // services list.
        mSpecializationsRv.addOnItemTouchListener(new RecyclerItemClickListener(mHospitalProfileActivity,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        specializationRvClick();
                    }
                }));

        // Insurance list set up the same way, using the second manager.
        mInsuranceRv.setLayoutManager(layoutManager1);
        mInsuranceRvAdapter = new InsuranceRvAdapter(mHospitalProfileActivity, mLessInsuranceList,
                insuranceRest, insuranceNext);
        mInsuranceRv.setAdapter(mInsuranceRvAdapter);
        mInsuranceRv.setItemAnimator(new DefaultItemAnimator());
        mInsuranceRv.setNestedScrollingEnabled(false);
        // As for services, any tag tap opens the full insurance list for this hospital.
        mInsuranceRv.addOnItemTouchListener(new RecyclerItemClickListener(mHospitalProfileActivity,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        insuranceRvClick();
                    }
                }));
    }

    /**
     * Dispatches every tap by the id of the clicked view; each case assumes the data its view was
     * filled from is still present in the fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_profile_fragment_incuranceRv:
                insuranceRvClick();
                break;
            case R.id.hospital_profile_fragment_specializationRv:
                specializationRvClick();
                break;
            case R.id.hospital_profile_fragment_viewAllTitle:
            case R.id.hospital_profile_fragment_doctorPlusTv:
                // The whole doctor list is sent as a Gson JSON string under "HospitalDoctorsList",
                // so the receiving screen must parse it back into the same Doctor shape.
                String jsonArray = new Gson().toJson(mDoctorList);
                final Intent doctorDetails = new Intent(mHospitalProfileActivity, HospitalDoctorListActivity.class);
                doctorDetails.putExtra("HospitalDoctorsList", jsonArray);
                mHospitalProfileActivity.startActivity(doctorDetails);
                break;
            case R.id.hospital_profile_fragment_doctor1Layout:
                goToDoctorProfile(mDoctorList.get(0));
                break;
            case R.id.hospital_profile_fragment_doctor2Layout:
                goToDoctorProfile(mDoctorList.get(1));
                break;
            case R.id.hospital_profile_fragment_doctor3Layout:
                goToDoctorProfile(mDoctorList.get(2));
                break;
            case R.id.hospital_profile_fragment_doctor4Layout:
                goToDoctorProfile(mDoctorList.get(3));
                break;
            // Photo cards open the full-size image in a dialog; listeners exist only for filled
            // cards, so the index into photos is in range.
            case R.id.hospital_profile_fragment_photo1Card:
                showImagesDialog(photos.get(0).getImage());
                break;
            case R.id.hospital_profile_fragment_photo2Card:
                showImagesDialog(photos.get(1).getImage());
                break;
            case R.id.hospital_profile_fragment_photo3Card:
                showImagesDialog(photos.get(2).getImage());
                break;
            case R.id.hospital_profile_fragment_photoPlusTv:
                // Opens the hospital's full image list, passing the type "Hospital" and the
                // hospital id read from card info.
                Intent intent = new Intent(getActivity(), ImagesListActivity.class);
                intent.putExtra(App.KEY_TYPE_ID, "Hospital");
                intent.putExtra("HospitalId", mHospitalProfile.getCardInfo().getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Only the doctor id travels in the intent; the profile screen receives nothing else of the
     * doctor model.
     */
    private void goToDoctorProfile(Doctor doctorModel) {
        Intent intent = new Intent(getActivity(), DoctorProfileActivity.class);
        intent.putExtra("DoctorId", doctorModel.getId());
        startActivity(intent);
    }

    /**
     * Shows one image full screen in a dialog with no title and a transparent window background.
     */
    public void showImagesDialog(String url) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image);
        // Not cancelable, so the back key and outside taps do not close it; the tinted back icon
        // is the only way to dismiss it.
        dialog.setCancelable(false);
        // Parses the hex string as white and tints the back icon with it so it stands out over the
        // image.
        int color = Color.parseColor("#ffffff");

        ImageView backBtn = (ImageView) dialog.findViewById(R.id.dialog_image_backIv);
        backBtn.setColorFilter(color);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView DetailImage = (ImageView) dialog.findViewById(R.id.dialog_image_Iv);
        // Loads the image by URL, showing the placeholder until it arrives.
        Utils.loadImage(url, DetailImage, R.drawable.place_holder);

        dialog.show();
    }

    /**
     * Opens the full services list with type "HospitalServices"; it reads the id from card info
     * without a null check, so card info must be present.
     */
    private void specializationRvClick() {
        Intent intent = new Intent(mHospitalProfileActivity, TagsListActivity.class);
        intent.putExtra(App.KEY_TYPE_ID, "HospitalServices");
        intent.putExtra(TagsListActivity.KEY_ENTITY_ID, mHospitalProfile.getCardInfo().getId());
        startActivity(intent);
    }

    /**
     * Same as the services handler but with type "HospitalInsurances", so the tags screen shows
     * this hospital's insurances.
     */
    private void insuranceRvClick() {
        Intent intent = new Intent(mHospitalProfileActivity, TagsListActivity.class);
        intent.putExtra(App.KEY_TYPE_ID, "HospitalInsurances");
        intent.putExtra(TagsListActivity.KEY_ENTITY_ID, mHospitalProfile.getCardInfo().getId());
        startActivity(intent);
    }
}
