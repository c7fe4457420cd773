/*
 * Shows a doctor's profile inside DoctorProfileActivity, using the DoctorProfile object the host
 * activity already holds instead of loading one itself. onCreateView only inflates the layout and
 * caches view references. onViewCreated then fills in the text, the social icons, up to three
 * photo and three video thumbnails, and two wrapping tag lists, so the views must be bound before
 * any data is applied. The photos and videos lists saved during that step are read again by
 * onClick, which sends taps to a full-screen image dialog, an external link, or another list
 * activity. Taps on either tag list go through touch listeners set up in setupRvs and open
 * TagsListActivity with the doctor's card id.
 */
package com.galredor.doctors_world.view.fragment.update.doctorProfile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galredor.doctors_world.model.response.doctorProfile.CardInfo;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorProfile;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorService;
import com.galredor.doctors_world.model.response.doctorProfile.Education;
import com.galredor.doctors_world.model.response.doctorProfile.Video;
import com.galredor.doctors_world.model.response.hospitalProfile.Image;
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.MediaVideos;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.activity.update.ImagesListActivity;
import com.galredor.doctors_world.view.activity.update.TagsListActivity;
import com.galredor.doctors_world.view.activity.update.VideosListActivity;
import com.galredor.doctors_world.view.adapter.update.DoctorServicesRvAdapter;
import com.galredor.doctors_world.view.adapter.update.InsuranceRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A single click listener serves every icon, media card and "+N" label, and onClick dispatches on
 * the id of the tapped view.
 */
public class DoctorProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Taken from the host activity in onViewCreated. Every later handler reads card info, media
     * and tag lists from this object.
     */
    private DoctorProfile mDoctorProfile;
    /**
     * Holds the host activity after a cast, so attaching this fragment to any other activity type
     * throws ClassCastException.
     */
    private DoctorProfileActivity mDoctorProfileActivity;
    private TextView mAboutTitle, mBasicInfoTitle, mGenderTitle, mNationalityTitle, mLanguageSpokenTitle,
            mEducationTitle, mServicesTitle, mInsuranceTitle, mDoctorPhotosTitle,
            mDoctorVideosTitle, mAboutTv, mGenderTv, mNationalityTv, mLanguageSpokenTv, mEducationTv,
            mVideosPlusTv, mPhotosPlusTv;
    private RecyclerView mServicesRv, mInsuranceRv;
    private InsuranceRvAdapter mInsuranceRvAdapter;
    /**
     * Each pair holds the full list from the profile and a trimmed copy for its adapter. The
     * trimmed copy holds at most App.TAGS_LIMIT + 1 entries.
     */
    private List<Insurance> mOriginalInsuranceList, mLessInsuranceList;
    private List<DoctorService> mOriginalServiceList, mLessServiceList;
    private ImageView mFacebookIv, mTwitterIv, mInstagramIv, mSnapChatIv, mLinkedInIv, mYoutubeIv,
            mImage1, mImage2, mImage3, mVideo1, mVideo2, mVideo3;
    private CardView mImage1Card, mImage2Card, mImage3Card, mVideo1Card, mVideo2Card, mVideo3Card;
    private DoctorServicesRvAdapter mDoctorServicesRvAdapter;
    /**
     * Display width in pixels, read once in onViewCreated and used to size the square media cards.
     */
    private int mScreenWidth;
    /**
     * Assigned only when the profile has a non-empty image or video list. onClick indexes into
     * these by card position.
     */
    private List<Image> photos;
    private List<Video> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity is captured here and cast again in onViewCreated before the profile is
        // read from it.
        mDoctorProfileActivity = (DoctorProfileActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_doctor_profile, container, false);
        // Each view reference is cached in a field so onViewCreated, setupRvs and onClick can
        // reach it. These references belong to this view instance only.
        mAboutTitle = view.findViewById(R.id.doctor_profile_fragment_aboutTitle);
        mBasicInfoTitle = view.findViewById(R.id.doctor_profile_fragment_basicInfoTitle);
        mGenderTitle = view.findViewById(R.id.doctor_profile_fragment_genderTitle);
        mNationalityTitle = view.findViewById(R.id.doctor_profile_fragment_nationalityTitle);
        mLanguageSpokenTitle = view.findViewById(R.id.doctor_profile_fragment_languageTitle);
        mEducationTitle = view.findViewById(R.id.doctor_profile_fragment_educationTitle);
        mServicesTitle = view.findViewById(R.id.doctor_profile_fragment_doctorServicesTitle);
        mInsuranceTitle = view.findViewById(R.id.doctor_profile_fragment_insuranceTitle);
        mDoctorPhotosTitle = view.findViewById(R.id.doctor_profile_fragment_clinicPhotosTitle);
        mDoctorVideosTitle = view.findViewById(R.id.doctor_profile_fragment_doctorVideosTitle);
        mAboutTv = view.findViewById(R.id.doctor_profile_fragment_aboutTv);
        mPhotosPlusTv = view.findViewById(R.id.doctor_profile_fragment_photoPlusTv);
        mVideosPlusTv = view.findViewById(R.id.doctor_profile_fragment_videoPlusTv);
        mGenderTv = view.findViewById(R.id.doctor_profile_fragment_genderTv);
        mNationalityTv = view.findViewById(R.id.doctor_profile_fragment_nationalityTv);
        mLanguageSpokenTv = view.findViewById(R.id.doctor_profile_fragment_languageTv);
        mEducationTv = view.findViewById(R.id.doctor_profile_fragment_educationTv);
        mFacebookIv = view.findViewById(R.id.doctor_profile_fragment_faceIv);
        mTwitterIv = view.findViewById(R.id.doctor_profile_fragment_twitterIv);
        mInstagramIv = view.findViewById(R.id.doctor_profile_fragment_instagramIv);
        mLinkedInIv = view.findViewById(R.id.doctor_profile_fragment_linkIv);
        mSnapChatIv = view.findViewById(R.id.doctor_profile_fragment_snapIv);
        mYoutubeIv = view.findViewById(R.id.doctor_profile_fragment_youtubeIv);
        mImage1 = view.findViewById(R.id.doctor_profile_fragment_photo1);
        mImage2 = view.findViewById(R.id.doctor_profile_fragment_photo2);
        mImage3 = view.findViewById(R.id.doctor_profile_fragment_photo3);
        mVideo1 = view.findViewById(R.id.doctor_profile_fragment_video1);
        mVideo2 = view.findViewById(R.id.doctor_profile_fragment_video2);
        mVideo3 = view.findViewById(R.id.doctor_profile_fragment_video3);
        mImage1Card = view.findViewById(R.id.doctor_profile_fragment_photo1Card);
        mImage2Card = view.findViewById(R.id.doctor_profile_fragment_photo2Card);
        mImage3Card = view.findViewById(R.id.doctor_profile_fragment_photo3Card);
        mVideo1Card = view.findViewById(R.id.doctor_profile_fragment_video1Card);
        mVideo2Card = view.findViewById(R.id.doctor_profile_fragment_video2Card);
        mVideo3Card = view.findViewById(R.id.doctor_profile_fragment_video3Card);
        mServicesRv = view.findViewById(R.id.doctor_profile_fragment_doctorServicesRv);
        mInsuranceRv = view.findViewById(R.id.doctor_profile_fragment_insuranceRv);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mDoctorProfileActivity = (DoctorProfileActivity) getActivity();
        // The card size is the width divided by 3.5, truncated. For example, a 1080 px wide
        // display gives 1080 / 3.5 = 308.57, so cards are 308 px and three of them use 924 px of
        // the row.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        int cardSize = (int) (mScreenWidth / 3.5f);
        // Relies on the activity having set mDoctorProfile before this view is created. size() is
        // called below on the service and insurance lists, so both must be non-null.
        mDoctorProfile = mDoctorProfileActivity.mDoctorProfile;
        mOriginalServiceList = mDoctorProfile.getDoctorServices();
        mOriginalInsuranceList = mDoctorProfile.getInsurance();
        mLessServiceList = new ArrayList<>();
        mLessInsuranceList = new ArrayList<>();
        // Copies indices 0 through TAGS_LIMIT, so at most TAGS_LIMIT + 1 items survive. If
        // TAGS_LIMIT were 5, a list of 8 services would keep indices 0 to 5 (six items), and a
        // list of 4 would be copied whole.
        for (int e = 0; e < mOriginalServiceList.size(); e++) {
            if (e < App.TAGS_LIMIT + 1) {
                mLessServiceList.add(mOriginalServiceList.get(e));
            }
        }
        // Insurance entries are trimmed by the same rule as services.
        for (int e = 0; e < mOriginalInsuranceList.size(); e++) {
            if (e < App.TAGS_LIMIT + 1) {
                mLessInsuranceList.add(mOriginalInsuranceList.get(e));
            }
        }
        // Applies the shared Raleway typeface held by App to every title and text view.
        mAboutTitle.setTypeface(App.mRalewayRegular);
        mBasicInfoTitle.setTypeface(App.mRalewayRegular);
        mGenderTitle.setTypeface(App.mRalewayRegular);
        mNationalityTitle.setTypeface(App.mRalewayRegular);
        mLanguageSpokenTitle.setTypeface(App.mRalewayRegular);
        mEducationTitle.setTypeface(App.mRalewayRegular);
        mServicesTitle.setTypeface(App.mRalewayRegular);
        mInsuranceTitle.setTypeface(App.mRalewayRegular);
        mDoctorPhotosTitle.setTypeface(App.mRalewayRegular);
        mDoctorVideosTitle.setTypeface(App.mRalewayRegular);
        mAboutTv.setTypeface(App.mRalewayRegular);
        mPhotosPlusTv.setTypeface(App.mRalewayRegular);
        mVideosPlusTv.setTypeface(App.mRalewayRegular);
        mGenderTv.setTypeface(App.mRalewayRegular);
        mNationalityTv.setTypeface(App.mRalewayRegular);
        mLanguageSpokenTv.setTypeface(App.mRalewayRegular);
        mEducationTv.setTypeface(App.mRalewayRegular);
        // The social icons route to this fragment's onClick. Below, each one is hidden when its
        // matching link is missing.
        mFacebookIv.setOnClickListener(this);
        mTwitterIv.setOnClickListener(this);
        mInstagramIv.setOnClickListener(this);
        mSnapChatIv.setOnClickListener(this);
        mLinkedInIv.setOnClickListener(this);
        mYoutubeIv.setOnClickListener(this);

        // Without card info, the text views keep their layout defaults and the icons keep their
        // layout visibility.
        if (mDoctorProfile.getCardInfo() != null) {
            final CardInfo doctorRes = mDoctorProfile.getCardInfo();
            // Each field is written only when non-null, so a null value leaves whatever text the
            // layout provides.
            if (doctorRes.getAboutMe() != null) mAboutTv.setText(doctorRes.getAboutMe());
            if (doctorRes.getGender() != null) mGenderTv.setText(doctorRes.getGender());
            if (doctorRes.getCountryName() != null) mNationalityTv.setText(
                    doctorRes.getCountryName());
            // An icon is shown only when its link is both non-null and non-empty, so a visible
            // icon normally has something to open. GONE also removes the icon from the row's
            // layout.
            if (mDoctorProfile.getCardInfo().getContactFacebook() != null &&
                    !mDoctorProfile.getCardInfo().getContactFacebook().isEmpty()) {
                mFacebookIv.setVisibility(View.VISIBLE);
            } else mFacebookIv.setVisibility(View.GONE);
            if (mDoctorProfile.getCardInfo().getContactTwitter() != null &&
                    !mDoctorProfile.getCardInfo().getContactTwitter().isEmpty()) {
                mTwitterIv.setVisibility(View.VISIBLE);
            } else mTwitterIv.setVisibility(View.GONE);
            if (mDoctorProfile.getCardInfo().getContactSnapchat() != null &&
                    !mDoctorProfile.getCardInfo().getContactSnapchat().isEmpty()) {
                mSnapChatIv.setVisibility(View.VISIBLE);
            } else mSnapChatIv.setVisibility(View.GONE);
            if (mDoctorProfile.getCardInfo().getContactInstagram() != null &&
                    !mDoctorProfile.getCardInfo().getContactInstagram().isEmpty()) {
                mInstagramIv.setVisibility(View.VISIBLE);
            } else mInstagramIv.setVisibility(View.GONE);
            if (mDoctorProfile.getCardInfo().getContactYoutube() != null &&
                    !mDoctorProfile.getCardInfo().getContactYoutube().isEmpty()) {
                mYoutubeIv.setVisibility(View.VISIBLE);
            } else mYoutubeIv.setVisibility(View.GONE);
            if (mDoctorProfile.getCardInfo().getContactLinkedin() != null &&
                    !mDoctorProfile.getCardInfo().getContactLinkedin().isEmpty()) {
                mLinkedInIv.setVisibility(View.VISIBLE);
            } else mLinkedInIv.setVisibility(View.GONE);
        }
        // Builds the education text as "university - faculty", with the end date on a new line.
        // For example, university "A", faculty "B" and end date "2010" give "A - B\n2010". A null
        // university with a faculty present makes the text begin with " - ".
        if (mDoctorProfile.getEducation() != null) {
            final Education education = mDoctorProfile.getEducation();
            String edu = "";
            if (education.getUniversityName() != null) {
                edu = edu.concat(education.getUniversityName());
            }
            if (education.getFacultyName() != null) {
                edu = edu.concat(" - ").concat(education.getFacultyName());
            }
            if (education.getEndDate() != null) edu = edu.concat("\n").concat(education.getEndDate());
            mEducationTv.setText(edu);
        }
        // Languages come as one ready-made string and are shown unchanged.
        if (mDoctorProfile.getLanguages() != null) {
            mLanguageSpokenTv.setText(mDoctorProfile.getLanguages());
        }
        // Fills up to three square photo cards in list order and hides any card with no matching
        // image. When the list is null or empty, this block is skipped, photos stays null, and no
        // card gets a click listener.
        if (mDoctorProfile.getImages() != null && !mDoctorProfile.getImages().isEmpty()) {
            photos = mDoctorProfile.getImages();
            if (photos.size() >= 1) {
                // The cast requires the card's parent to be a LinearLayout. Width and height are
                // both set to cardSize, which makes the card square.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImage1Card.getLayoutParams();
                params.height = cardSize;
                params.width = cardSize;
                mImage1Card.setLayoutParams(params);
                mImage1Card.setOnClickListener(this);
                // Shows the place_holder drawable until the image URL loads.
                Utils.loadImage(photos.get(0).getImage(), mImage1, R.drawable.place_holder);
            } else {
                mImage1Card.setVisibility(View.GONE);
            }
            if (photos.size() >= 2) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImage2Card.getLayoutParams();
                params.height = cardSize;
                params.width = cardSize;
                mImage2Card.setLayoutParams(params);
                mImage2Card.setOnClickListener(this);
                Utils.loadImage(photos.get(1).getImage(), mImage2, R.drawable.place_holder);
            } else {
                mImage2Card.setVisibility(View.GONE);
            }
            if (photos.size() >= 3) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImage3Card.getLayoutParams();
                params.height = cardSize;
                params.width = cardSize;
                mImage3Card.setLayoutParams(params);
                mImage3Card.setOnClickListener(this);
                Utils.loadImage(photos.get(2).getImage(), mImage3, R.drawable.place_holder);
            } else {
                mImage3Card.setVisibility(View.GONE);
            }
            // The label counts the photos not shown as cards. For example, 7 photos give "+4", and
            // tapping it opens the full image list.
            if (photos.size() > 3) {
                mPhotosPlusTv.setVisibility(View.VISIBLE);
                mPhotosPlusTv.setText("+".concat(String.valueOf(photos.size() - 3)));
                mPhotosPlusTv.setOnClickListener(this);
            } else {
                mPhotosPlusTv.setVisibility(View.GONE);
            }
        }

        // Uses the same card logic as photos. The thumbnail comes from YouTube's image server,
        // built by placing the id extracted from the video link into the img.youtube.com
        // /vi/<id>/0.jpg path.
        if (mDoctorProfile.getVideos() != null && !mDoctorProfile.getVideos().isEmpty()) {
            videos = mDoctorProfile.getVideos();
            if (videos.size() >= 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideo1Card.getLayoutParams();
                params.height = cardSize;
                params.width = cardSize;
                mVideo1Card.setLayoutParams(params);
                mVideo1Card.setOnClickListener(this);
                Utils.loadImage(
                        "https://img.youtube.com/vi/" +
                                Utils.extractYoutubeId(videos.get(0).getVideo()) + "/0.jpg",
                        mVideo1, R.drawable.place_holder);
            } else {
                mVideo1Card.setVisibility(View.GONE);
            }
            if (videos.size() >= 2) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideo2Card.getLayoutParams();
                params.height = cardSize;
                params.width = cardSize;
                mVideo2Card.setLayoutParams(params);
                mVideo2Card.setOnClickListener(this);
                Utils.loadImage(
                        "https://img.youtube.com/vi/" + Utils.extractYoutubeId(videos.get(1).getVideo()) + "/0.jpg",
                        mVideo2, R.drawable.place_holder);
            } else {
                mVideo2Card.setVisibility(View.GONE);
            }
            if (videos.size() >= 3) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideo3Card.getLayoutParams();
                params.height = cardSize;
                params.width = cardSize;
                mVideo3Card.setLayoutParams(params);
                mVideo3Card.setOnClickListener(this);
                Utils.loadImage(
                        "https://img.youtube.com/vi/" + Utils.extractYoutubeId(videos.get(2).getVideo()) + "/0.jpg",
                        mVideo3, R.drawable.place_holder);
            } else {
                mVideo3Card.setVisibility(View.GONE);
            }
            // For example, 5 videos show cards for the first three and the label "+2".
            if (videos.size() > 3) {
                mVideosPlusTv.setVisibility(View.VISIBLE);
                mVideosPlusTv.setText("+".concat(String.valueOf(videos.size() - 3)));
                mVideosPlusTv.setOnClickListener(this);
            } else {
                mVideosPlusTv.setVisibility(View.GONE);
            }
        }

        // Must run after the trimmed lists are built above, because the adapters receive them.
        setupRvs();

    }

    /**
     * Lays out the services and insurance lists as wrapping rows of tags. Each adapter gets the
     * trimmed list, the count of remaining items, and a flag saying whether any remain.
     */
    private void setupRvs() {
        int serviceRest = 0, insuranceRest = 0;
        boolean serviceNext = false, insuranceNext = false;
        // If TAGS_LIMIT were 5 and there were 8 services, serviceRest would be 3 and serviceNext
        // true. With 5 or fewer services, the count stays 0 and the flag stays false.
        if (mOriginalServiceList.size() > App.TAGS_LIMIT) {
            serviceRest = mOriginalServiceList.size() - App.TAGS_LIMIT;
            serviceNext = true;
        }
        if (mOriginalInsuranceList.size() > App.TAGS_LIMIT) {
            insuranceRest = mOriginalInsuranceList.size() - App.TAGS_LIMIT;
            insuranceNext = true;
        }
        // Flexbox places items left to right from the start edge and wraps onto new lines, so the
        // tags flow like words in a paragraph.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        // A separate manager instance is needed because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mServicesRv.setLayoutManager(flexboxLayoutManager);
        mDoctorServicesRvAdapter = new DoctorServicesRvAdapter(mDoctorProfileActivity, mLessServiceList,
                serviceRest, serviceNext);
        mServicesRv.setAdapter(mDoctorServicesRvAdapter);
        mServicesRv.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off for this list, and all its items are laid out inside the
        // surrounding page.
        mServicesRv.setNestedScrollingEnabled(false);
        // A tap on any item opens the full services list. The tapped position is ignored.
        mServicesRv.addOnItemTouchListener(new RecyclerItemClickListener(mDoctorProfileActivity,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        specializationRvClick();
                    }
                }));

        // The insurance list gets its own manager and adapter, built the same way as the services
        // list.
        mInsuranceRv.setLayoutManager(flexboxLayoutManager1);
        mInsuranceRvAdapter = new InsuranceRvAdapter(mDoctorProfileActivity, mLessInsuranceList,
                insuranceRest, insuranceNext);
        mInsuranceRv.setAdapter(mInsuranceRvAdapter);
        mInsuranceRv.setItemAnimator(new DefaultItemAnimator());
        mInsuranceRv.setNestedScrollingEnabled(false);
        // A tap on any insurance item opens the full insurance list, whatever its position.
        mInsuranceRv.addOnItemTouchListener(new RecyclerItemClickListener(mDoctorProfileActivity,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        insuranceRvClick();
                    }
                }));
    }

    /**
     * The photo and video cases index into photos and videos. Click listeners are attached only to
     * cards that have an item at that index, so each indexed case matches a filled card.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doctor_profile_fragment_faceIv:
                openLinkEx(mDoctorProfile.getCardInfo().getContactFacebook());
                break;
            case R.id.doctor_profile_fragment_twitterIv:
                openLinkEx(mDoctorProfile.getCardInfo().getContactTwitter());
                break;
            case R.id.doctor_profile_fragment_instagramIv:
                openLinkEx(mDoctorProfile.getCardInfo().getContactInstagram());
                break;
            case R.id.doctor_profile_fragment_snapIv:
                openLinkEx(mDoctorProfile.getCardInfo().getContactSnapchat());
                break;
            case R.id.doctor_profile_fragment_linkIv:
                openLinkEx(mDoctorProfile.getCardInfo().getContactLinkedin());
                break;
            case R.id.doctor_profile_fragment_youtubeIv:
                openLinkEx(mDoctorProfile.getCardInfo().getContactYoutube());
                break;
            case R.id.doctor_profile_fragment_photo1Card:
                showImagesDialog(photos.get(0).getImage());
                break;
            case R.id.doctor_profile_fragment_photo2Card:
                showImagesDialog(photos.get(1).getImage());
                break;
            case R.id.doctor_profile_fragment_photo3Card:
                showImagesDialog(photos.get(2).getImage());
                break;
            // Opens the full image list for this doctor, passing the type "Doctor" and the id from
            // card info.
            case R.id.doctor_profile_fragment_photoPlusTv:
                Intent photosIntent = new Intent(getActivity(), ImagesListActivity.class);
                photosIntent.putExtra(App.KEY_TYPE_ID, "Doctor");
                photosIntent.putExtra("DoctorId", mDoctorProfile.getCardInfo().getId());
                startActivity(photosIntent);
                break;
            // The chosen Video is serialized to JSON with Gson and passed as a string extra, so
            // the receiving activity must read it back into a matching shape.
            case R.id.doctor_profile_fragment_video1Card:
                Intent video1Intent = new Intent(getActivity(), MediaVideos.class);
                Video video1 = videos.get(0);
                video1Intent.putExtra("VideoData", new Gson().toJson(video1));
                startActivity(video1Intent);
                break;
            case R.id.doctor_profile_fragment_video2Card:
                Intent video2Intent = new Intent(getActivity(), MediaVideos.class);
                Video video2 = videos.get(1);
                video2Intent.putExtra("VideoData", new Gson().toJson(video2));
                startActivity(video2Intent);
                break;
            case R.id.doctor_profile_fragment_video3Card:
                Intent video3Intent = new Intent(getActivity(), MediaVideos.class);
                Video video3 = videos.get(2);
                video3Intent.putExtra("VideoData", new Gson().toJson(video3));
                startActivity(video3Intent);
                break;
            // Opens the full video list, passing only the doctor id. Unlike the photo list, no
            // type key is sent.
            case R.id.doctor_profile_fragment_videoPlusTv:
                Intent videosIntent = new Intent(getActivity(), VideosListActivity.class);
                videosIntent.putExtra("DoctorId", mDoctorProfile.getCardInfo().getId());
                startActivity(videosIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows one image full screen in a dialog that cannot be cancelled, so the back key and
     * outside taps do not close it. Only the back icon dismisses it.
     */
    public void showImagesDialog(String image) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background makes the dialog layout's own background the only one
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image);
        dialog.setCancelable(false);
        // Tints the back icon white so it stays visible against the dialog's background.
        int color = Color.parseColor("#ffffff");
        ImageView back = dialog.findViewById(R.id.dialog_image_backIv);
        back.setColorFilter(color);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imageIv = dialog.findViewById(R.id.dialog_image_Iv);
        // Loads the image with the same placeholder used by the thumbnail cards.
        Utils.loadImage(image, imageIv, R.drawable.place_holder);
        dialog.show();
    }

    /**
     * Opens the link with any app that handles ACTION_VIEW for that URI. Any exception, such as no
     * app being available, is caught and logged, and the tap then does nothing visible.
     */
    private void openLinkEx(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } catch (Exception e) {
            // The empty-string concatenation turns a null exception message into the text "null"
            // before logging.
            Log.e("LINK EX", "" + e.getMessage());
        }
    }

    /**
     * Opens the complete services list in TagsListActivity, passing the type "DoctorServices" and
     * the doctor's card id.
     */
    private void specializationRvClick() {
        Intent serviceIntent = new Intent(mDoctorProfileActivity, TagsListActivity.class);
        serviceIntent.putExtra(App.KEY_TYPE_ID, "DoctorServices");
        serviceIntent.putExtra(TagsListActivity.KEY_ENTITY_ID, mDoctorProfile.getCardInfo().getId());
        startActivity(serviceIntent);
    }

    /**
     * Opens the complete insurance list in TagsListActivity, passing the type "DoctorInsurances"
     * and the same card id.
     */
    private void insuranceRvClick() {
        Intent insuranceIntent = new Intent(mDoctorProfileActivity, TagsListActivity.class);
        insuranceIntent.putExtra(App.KEY_TYPE_ID, "DoctorInsurances");
        insuranceIntent.putExtra(TagsListActivity.KEY_ENTITY_ID, mDoctorProfile.getCardInfo().getId());
        startActivity(insuranceIntent);
    }
}
