/*
 * Shows a doctor's contact details and workplaces from one server reply. getDoctorContact builds a
 * request from the language and doctor id held by MainActivity's prefs manager. Its callback puts
 * the phone, mail and website into their rows and hides any row or social icon whose value is
 * null. It also stores the links and numbers in string fields that the click listeners read later.
 * The hospital list from the same reply becomes Contacts entries with weekday hours, shown through
 * a ContactDr_RvAdapter. The fetch needs the views from onCreateView and the activity set in
 * onViewCreated, and the shared MainActivity spinner is shown before each request and hidden by
 * setupRv or by the error branches.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.entities.Contacts;
import com.galredor.doctors_world.model.entities.DrTime;
import com.galredor.doctors_world.model.response.DoctorContact.DoctorHospital;
import com.galredor.doctors_world.model.response.DoctorContact.getContact;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.ContactDr_RvAdapter;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getDoctorContact is public, so code outside this class can also reload the tab.
 */
public class DoctorProfile_ContactFragment extends RootFragment {


    private RecyclerView mContactsRv;
    private TextView mContactTv,
            mContactTab_FirstPhoneTv,
            mContactTap_MailTv,
            mContactTab_WebsiteTv,
            mContactWorkplacesTv;
    private ImageView mTwitterIv, mFbIv, mInstaIv, mLinkedIv;
    private LinearLayout mContactTab_FirstPhoneLinearLayout,
            mContactTap_MailLinearLayout,
            mContactTab_WebsiteLinearLayout;
    private MainActivity mMainActivity;
    private ContactDr_RvAdapter mContactsRvAdapter;
    private List<Contacts> mContactsList;
    /**
     * Rebuilt for each hospital in setupContactsItems, so each Contacts item keeps its own list
     * instead of sharing one.
     */
    private List<DrTime> times;

    /**
     * Filled only by the reply callback and read later by the click listeners and DoCall. They
     * stay null until a successful reply. Each listener catches exceptions from parsing the link
     * or starting the activity and logs them.
     */
    String phone, Email, Website, InstaLink, TwitterLink, LinkedInLink, FBLink;



    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DoctorProfile_ContactFragment newInstance(int flag) {
        Bundle args = new Bundle();
        DoctorProfile_ContactFragment fragment = new DoctorProfile_ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Reloads the contact data each time the fragment resumes, before calling super.onResume.
        getDoctorContact();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        mContactsRv = view.findViewById(R.id.Contact_Rv);
        mContactTv = view.findViewById(R.id.ContactTab_ContactMe);
        mContactTab_FirstPhoneTv = view.findViewById(R.id.ContactTab_FirstPhoneTv);
        mContactTap_MailTv = view.findViewById(R.id.ContactTab_MailTv);
        mContactTab_WebsiteTv = view.findViewById(R.id.ContactTab_SmsTv);
        mContactWorkplacesTv = view.findViewById(R.id.ContactTab_Workplaces);
        mFbIv = view.findViewById(R.id.ContactUs_FB_IV);
        mTwitterIv = view.findViewById(R.id.ContactUs_Twitter_IV);
        mLinkedIv = view.findViewById(R.id.ContactUs_LinkedIn_IV);
        mInstaIv = view.findViewById(R.id.ContactUs_Insta_IV);
        mContactTab_FirstPhoneLinearLayout = view.findViewById(R.id.ContactUs_Phone_Linear);
        mContactTap_MailLinearLayout = view.findViewById(R.id.ContactUs_Email_Linear);
        mContactTab_WebsiteLinearLayout = view.findViewById(R.id.ContactUs_Website_Linear);
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        // The field is used by getDoctorContact for the connectivity check and the toasts.
        mMainActivity = (MainActivity) getActivity();

        mContactTv.setTypeface(App.mRalewayRegular);
        mContactTab_FirstPhoneTv.setTypeface(App.mRalewayRegular);
        mContactTap_MailTv.setTypeface(App.mRalewayRegular);
        mContactTab_WebsiteTv.setTypeface(App.mRalewayRegular);
        mContactWorkplacesTv.setTypeface(App.mRalewayRegular);

        mTwitterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(TwitterLink));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("Twitter_error", String.valueOf(e));
                }
            }
        });

        // Same pattern as the Twitter icon, using the normalised Facebook link.
        mFbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(FBLink));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("FB_error", String.valueOf(e));
                }
            }
        });

        // Same pattern, using the normalised LinkedIn link.
        mLinkedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(LinkedInLink));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("Insta_error", String.valueOf(e));
                }
            }
        });

        // The website row opens Website, which the callback normalises separately from the text
        // shown in the row.
        mContactTab_WebsiteLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Website));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("Website_error", String.valueOf(e));
                }
            }
        });


        // The phone row asks for confirmation through showDialog before any call is placed.
        mContactTab_FirstPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        mContactTap_MailLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("mailto:" + Email));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("mail error", String.valueOf(e));
                }
            }
        });

        // First fetch for a new view. onResume runs after onViewCreated and also calls
        // getDoctorContact.
        getDoctorContact();

    }

    /**
     * Builds a confirm dialog from dialog_calling. Yes calls DoCall and then dismisses the dialog;
     * No only dismisses it. The dialog local is captured by both listeners, so it must stay
     * effectively final.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The parent is null because the dialog supplies the container for the view set on the
        // builder.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calling, null);
        builder.setView(view);
        AlertDialog mAlertDialog = builder.create();

        TextView callingNoTv = view.findViewById(R.id.Calling_no);
        callingNoTv.setTypeface(App.mRalewayRegular);

        TextView callingYesTv = view.findViewById(R.id.Calling_yes);
        callingYesTv.setTypeface(App.mRalewayRegular);

        TextView callingTitle = view.findViewById(R.id.Calling_Title);
        callingTitle.setTypeface(App.mRalewayRegular);

        callingYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCall();
                mAlertDialog.dismiss();
            }
        });

        callingNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();
    }


    /**
     * Does nothing but toast when offline, and shows no spinner in that case. Otherwise it shows
     * the spinner and enqueues the Retrofit call. Retrofit on Android delivers the callback on the
     * main thread, so the views can be touched directly inside it.
     */
    public void getDoctorContact() {

        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.getContact(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getDrID())
                    .enqueue(new Callback<getContact>() {
                        @Override
                        public void onResponse(Call<getContact> call, Response<getContact> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // A null body, data or contact object throws
                                    // NullPointerException on the next chained call. The outer
                                    // catch at the end logs it, and the fields and views keep
                                    // their previous values.
                                    getContact data = response.body();

                                    // Each optional value is handled one of two ways: non-null
                                    // fills its text view, null hides its whole row or icon with
                                    // GONE. Nothing in this class makes a hidden row visible
                                    // again, so a later reply carrying the value still leaves it
                                    // hidden.
                                    if (data.getData().getDoctorContact().getContactMobile() != null) {
                                        try {
                                            mContactTab_FirstPhoneTv.setText(data.getData().getDoctorContact().getContactMobile());
                                        } catch (Exception ex) {
                                            Log.e("getContactMobile", ex.getMessage() + "");
                                        }
                                    } else {
                                        mContactTab_FirstPhoneLinearLayout.setVisibility(View.GONE);
                                    }

                                    if (data.getData().getDoctorContact().getContactEmail() != null) {
                                        try {
                                            mContactTap_MailTv.setText(data.getData().getDoctorContact().getContactEmail());
                                        } catch (Exception ex) {
                                            Log.e("getContactEmail", ex.getMessage() + "");
                                        }
                                    } else {
                                        mContactTap_MailLinearLayout.setVisibility(View.GONE);
                                    }

                                    if (data.getData().getDoctorContact().getContactWebsite() != null) {
                                        try {
                                            mContactTab_WebsiteTv.setText(data.getData().getDoctorContact().getContactWebsite());
                                        } catch (Exception ex) {
                                            Log.e("getContactWebsite", ex.getMessage() + "");
                                        }
                                    } else {
                                        mContactTab_WebsiteLinearLayout.setVisibility(View.GONE);
                                    }

                                    if (data.getData().getDoctorContact().getContactFacebook() != null) {
                                        try {
                                            FBLink = data.getData().getDoctorContact().getContactFacebook();
                                            if (!data.getData().getDoctorContact().getContactFacebook().contains("http")) {
                                                FBLink = "http://" + data.getData().getDoctorContact().getContactFacebook();
                                            } else {
                                                FBLink = data.getData().getDoctorContact().getContactFacebook();
                                            }
                                        } catch (Exception ex) {
                                            Log.e("FBLink", ex.getMessage() + "");
                                        }
                                    } else {
                                        mFbIv.setVisibility(View.GONE);
                                    }

                                    // Same normalisation for LinkedIn; a null value hides the
                                    // LinkedIn icon instead.
                                    if (data.getData().getDoctorContact().getContactLinkedin() != null) {
                                        try {
                                            LinkedInLink = data.getData().getDoctorContact().getContactLinkedin();

                                            if (!data.getData().getDoctorContact().getContactLinkedin().contains("http")) {
                                                LinkedInLink = "http://" + data.getData().getDoctorContact().getContactLinkedin();
                                            } else {
                                                LinkedInLink = data.getData().getDoctorContact().getContactLinkedin();
                                            }

                                        } catch (Exception ex) {
                                            Log.e("InstaLink", ex.getMessage() + "");
                                        }
                                    } else {
                                        mLinkedIv.setVisibility(View.GONE);
                                    }

                                    // Same normalisation for Twitter; a null value hides the
                                    // Twitter icon instead.
                                    if (data.getData().getDoctorContact().getContactTwitter() != null) {
                                        try {
                                            TwitterLink = data.getData().getDoctorContact().getContactTwitter();
                                            if (!data.getData().getDoctorContact().getContactTwitter().contains("http")) {
                                                TwitterLink = "http://" + data.getData().getDoctorContact().getContactTwitter();
                                            } else {
                                                TwitterLink = data.getData().getDoctorContact().getContactTwitter();
                                            }

                                        } catch (Exception ex) {
                                            Log.e("TwitterLink", ex.getMessage() + "");
                                        }
                                    } else {
                                        mTwitterIv.setVisibility(View.GONE);
                                    }

                                    // Runs outside the null check above. When the website is null,
                                    // Website is first set to null, then contains throws. The
                                    // exception is logged and Website stays null, matching the
                                    // hidden website row.
                                    try {
                                        Website = data.getData().getDoctorContact().getContactWebsite();
                                        if (!data.getData().getDoctorContact().getContactWebsite().contains("http")) {
                                            Website = "http://" + data.getData().getDoctorContact().getContactWebsite();
                                        } else {
                                            Website = data.getData().getDoctorContact().getContactWebsite();
                                        }
                                    } catch (Exception ex) {
                                        Log.e("Website", ex.getMessage() + "");
                                    }


                                    // Stored raw, with no prefix: phone feeds the "tel:" URI in
                                    // DoCall and Email feeds the "mailto:" URI.
                                    try {
                                        phone = data.getData().getDoctorContact().getContactMobile();
                                        Email = data.getData().getDoctorContact().getContactEmail();
                                    } catch (Exception ex) {
                                        Log.e("getPhone&email", ex.getMessage() + "");
                                    }
                                    try {
                                        // Has its own catch, so a bad hospital entry leaves the
                                        // contact rows above filled. If it throws before setupRv,
                                        // the spinner is not hidden by this path.
                                        setupContactsItems(data.getData().getDoctorHospital());
                                    } catch (Exception ex) {
                                        Log.e("setupContactsItems", ex.getMessage() + "");
                                    }

                                } catch (Exception ex) {
                                    Log.e("getContact Ex / ", ex.getMessage() + "");
                                }
                            } else {
                                // Non-2xx reply: the spinner is hidden and the user is told the
                                // server data failed, while the previously shown values stay.
                                MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                                Utils.makeAToast(mMainActivity,
                                        mMainActivity.getResources().getString(R.string.server_data_failed));
                            }

                        }

                        @Override
                        public void onFailure(Call<getContact> call, Throwable e) {
                            // Covers network errors and body conversion errors; the handling
                            // matches the unsuccessful-response branch.
                            Log.e("getContact Fail / ", e.getMessage() + "");
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            Utils.makeAToast(mMainActivity,
                                    mMainActivity.getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            // Offline: only a toast. The spinner was never shown, so it needs no hiding.
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Maps each DoctorHospital to a Contacts item in reply order, then calls setupRv. A null list
     * throws on size() and is caught by the caller. An empty list still reaches setupRv and shows
     * an empty list.
     */
    private void setupContactsItems(List<DoctorHospital> items) {

        mContactsList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Contacts item = new Contacts();
            item.setId(items.get(i).getDoctorId());
            item.setHospitalName(items.get(i).getTitle());
            item.setHospitalAddress(items.get(i).getAddress());
            item.setHospitalCost(items.get(i).getCheckUp());
            item.setHospitalFirstPhone(items.get(i).getPhone1());
            item.setHospitalSecondPhone(items.get(i).getPhone2());
            item.setHospitalMail(items.get(i).getEmail());
            item.setHospitalSms(items.get(i).getFax());
            // Coordinates are parsed only when non-null and non-empty, so a missing value leaves
            // lat or lng unset on the item. A non-numeric value such as "abc" throws
            // NumberFormatException, which stops the whole list build and is caught in the
            // callback.
            if (items.get(i).getLatitude() != null && !items.get(i).getLatitude().isEmpty())
                item.setLat(Double.parseDouble(items.get(i).getLatitude()));
            if (items.get(i).getLongitude() != null && !items.get(i).getLongitude().isEmpty())
                item.setLng(Double.parseDouble(items.get(i).getLongitude()));
            item.setHospitalCost(items.get(i).getCheckUp());
            item.setHospitalTwitter(items.get(i).getTwitterLink());
            item.setHospitalInsta(items.get(i).getInstagramLink());
            item.setHospitalFb(items.get(i).getFacebookLink());

            // Hours are added in the fixed order Friday through Thursday. A day is included only
            // when its "from" value is non-null; its "to" value is passed through even when null.
            // A null getWorkHour() throws and stops the list build.
            times = new ArrayList<>();
            if (items.get(i).getWorkHour().getFridayFrom() != null) {
                DrTime time = new DrTime(
                        getResources().getString(R.string.friday),
                        items.get(i).getWorkHour().getFridayFrom(),
                        items.get(i).getWorkHour().getFridayTo());
                times.add(time);
            }
            if (items.get(i).getWorkHour().getSaturdayFrom() != null) {
                DrTime time = new DrTime(getResources().getString(R.string.saturday),
                        items.get(i).getWorkHour().getSaturdayFrom(), items.get(i).getWorkHour().getSaturdayTo());
                times.add(time);
            }
            if (items.get(i).getWorkHour().getSundayFrom() != null) {
                DrTime time = new DrTime(getResources().getString(R.string.sunday),
                        items.get(i).getWorkHour().getSundayFrom(), items.get(i).getWorkHour().getSundayTo());
                times.add(time);
            }
            if (items.get(i).getWorkHour().getMondayFrom() != null) {
                DrTime time = new DrTime(getResources().getString(R.string.monday),
                        items.get(i).getWorkHour().getMondayFrom(), items.get(i).getWorkHour().getMondayTo());
                times.add(time);
            }
            if (items.get(i).getWorkHour().getTuesdayFrom() != null) {
                DrTime time = new DrTime(getResources().getString(R.string.tuesday),
                        items.get(i).getWorkHour().getTuesdayFrom(), items.get(i).getWorkHour().getTuesdayTo());
                times.add(time);
            }
            if (items.get(i).getWorkHour().getWednesdayFrom() != null) {
                DrTime time = new DrTime(getResources().getString(R.string.wednesday),
                        items.get(i).getWorkHour().getWednesdayFrom(), items.get(i).getWorkHour().getWednesdayTo());
                times.add(time);
            }
            if (items.get(i).getWorkHour().getThursdayFrom() != null) {
                DrTime time = new DrTime(getResources().getString(R.string.thursday),
                        items.get(i).getWorkHour().getThursdayFrom(), items.get(i).getWorkHour().getThursdayTo());
                times.add(time);
            }
            // Attaches the list built in this iteration; the next hospital replaces the field with
            // a new list.
            item.setTimes(times);

            mContactsList.add(item);
        }

        setupRv();
    }

    /**
     * ACTION_CALL dials without user confirmation in the dialer and needs the call-phone
     * permission; without it the dialer opens with the number instead.
     */
    private void DoCall() {

        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // String concatenation turns a null phone into the URI "tel:null".
            intent.setData(Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(mMainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                intent.setAction(Intent.ACTION_DIAL);
            }

            startActivity(intent);
        } catch (Exception e) {
            Log.e("Phone error", String.valueOf(e));
        }
    }

    /**
     * Hides the spinner that getDoctorContact showed, ending the successful load. Each call
     * creates a new adapter, replacing the list from any earlier fetch.
     */
    private void setupRv() {
        MainActivity.mSpinKitLayout.setVisibility(View.GONE);

        mContactsRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mContactsRvAdapter = new ContactDr_RvAdapter(getActivity(), mContactsList);
        mContactsRv.setAdapter(mContactsRvAdapter);

        // Fixed size is allowed here because changes to the adapter's items do not resize the
        // RecyclerView itself.
        mContactsRv.setHasFixedSize(true);
        mContactsRv.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Returns false, reporting the touch as not handled here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


}
