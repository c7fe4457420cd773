/*
 * Shows one booked appointment's details. Preferences are created in attachBaseContext, which runs
 * before onCreate, so the stored language is ready for wrapping the context, for the request and
 * for the right-to-left arrow animation. onCreate reads the booking type and builds the API
 * service, then initializeViews binds the views and chooses a branch. Type 1 fetches the
 * appointment by id, fills the text views and stores coordinates for the map button. The content
 * scroll view stays hidden until that response has been applied, and a spinner layout shows while
 * the request is running.
 */
package com.galredor.doctors_world.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.GetAppointment.GetAppointment;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentBookingStatusActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Key of the extras int that callers pass: 1 loads an appointment by id, 0 takes the getData
     * branch.
     */
    public static String KEY_BOOKING_TYPE = "BookingType";
    /**
     * Stays null if reading the extras throws. Bundle.getInt gives 0 when the key is absent from
     * an existing bundle.
     */
    private Integer BookingType;
    private Integer AppointmentId;
    private TextView mTitleTv, mHintTv, mSecHintTv, mThankTv, mWishTv, mNameTv, mDateTv, mPhoneTv, mTimeTv, mAddressTv,
            mBookingInfoTv;
    private ImageView mBackIv, mLocationIv;
    private NestedScrollView mScrollView;
    private LinearLayout mSpinKitLayout;
    /**
     * Both coordinates stay null until a successful response sets them. The location click
     * concatenates them into the navigation URI.
     */
    private Double Lat = null;
    private Double Lng = null;
    /**
     * Set in attachBaseContext, which Android calls before onCreate, so initializeViews and the
     * request always find an instance.
     */
    private PrefsManger mPrefsManger;
    private BaseApi mServiceApi;

    // Keeps the base configuration but preserves the requested uiMode
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Copying the base configuration first means only uiMode survives from the override.
            // For example, an override carrying night mode and another locale keeps night mode but
            // takes the base context's locale.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        this.mPrefsManger = new PrefsManger(newBase);
        // The base is replaced before super, so resource lookups go through the context returned
        // for the stored language.
        super.attachBaseContext(LocaleHelper.wrap(newBase, this.mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appontment_booking_status);
        try {
            // A missing extras bundle throws here, and the exception is only logged.
            BookingType = getIntent().getExtras().getInt(KEY_BOOKING_TYPE);
            Log.e("BookingType", String.valueOf(BookingType));
        } catch (Exception e) {
            Log.e("BookingType", "" + e.getMessage());
        }
        // Built before initializeViews, because that method may start the request that needs this
        // service.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();
    }

    private void initializeViews() {
        mScrollView = (NestedScrollView) findViewById(R.id.Appointment_scrollView);
        // Hidden until a response fills the fields, so empty placeholders are never shown.
        mScrollView.setVisibility(View.GONE);
        mSpinKitLayout = (LinearLayout) findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);
        mLocationIv = findViewById(R.id.BookingStatus_AddressLocationIv);
        mLocationIv.setOnClickListener(this);
        mBackIv = findViewById(R.id.BookingStatus_BackIv);
        mBackIv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.BookingStatus_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mHintTv = findViewById(R.id.BookingStatus_hintTitle);
        mHintTv.setTypeface(App.mRalewayRegular);
        mSecHintTv = findViewById(R.id.BookingStatus_hintTxt);
        mSecHintTv.setTypeface(App.mRalewayRegular);
        mThankTv = findViewById(R.id.BookingStatus_thanksTitle);
        mThankTv.setTypeface(App.mRalewayRegular);
        mWishTv = findViewById(R.id.BookingStatus_wishTxt);
        mWishTv.setTypeface(App.mRalewayRegular);
        mBookingInfoTv = findViewById(R.id.BookingStatus_infoTv);
        mBookingInfoTv.setTypeface(App.mRalewayRegular);
        mNameTv = findViewById(R.id.BookingStatus_NameTv);
        mNameTv.setTypeface(App.mRalewayRegular);
        mDateTv = findViewById(R.id.BookingStatus_DateTv);
        mDateTv.setTypeface(App.mRalewayRegular);
        mPhoneTv = findViewById(R.id.BookingStatus_PhoneTv);
        mPhoneTv.setTypeface(App.mRalewayRegular);
        mTimeTv = findViewById(R.id.BookingStatus_TimeTv);
        mTimeTv.setTypeface(App.mRalewayRegular);
        mAddressTv = findViewById(R.id.BookingStatus_AddressTv);
        mAddressTv.setTypeface(App.mRalewayRegular);
        // For Arabic the back arrow runs the rotation animation, repeated without end.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }
        // Values other than 1 and 0 load nothing, and the content stays hidden.
        if (BookingType == 1) {
            try {
                // Read only on this branch. If the key is absent, getInt gives 0 and that id is
                // sent.
                AppointmentId = getIntent().getExtras().getInt("AppointmentId");
                Log.e("AppointmentId", String.valueOf(AppointmentId));
            } catch (Exception e) {
                Log.e("AppointmentId", "" + e.getMessage());
            }
            getNotificationData();
        } else if (BookingType == 0) {
            getData();
        }
    }

    private void getData() {

    }

    private void getNotificationData() {
        // When offline, only a toast appears and the spinner never shows.
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Retrofit runs the call in the background and, on Android, delivers both callbacks on
            // the main thread, so the views can be changed directly inside them.
            mServiceApi.GetAppointment(mPrefsManger.getLang(), mPrefsManger.getUserToken(), AppointmentId).enqueue(new Callback<GetAppointment>() {
                @Override
                public void onResponse(Call<GetAppointment> call, Response<GetAppointment> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            GetAppointment data = response.body();
                            // Each field is set in its own try, so a null body, null data object
                            // or failing getter skips only that field. If the body is null, every
                            // try logs and the scroll view still becomes visible.
                            try {
                                mAddressTv.setText(data.getData().getAddress());
                            } catch (Exception e) {
                                Log.e("mAddressTv", "" + e.getMessage());
                            }
                            try {
                                mPhoneTv.setText(data.getData().getPhone());
                            } catch (Exception e) {
                                Log.e("mPhoneTv", "" + e.getMessage());
                            }
                            try {
                                mDateTv.setText(data.getData().getBookingDate());
                            } catch (Exception e) {
                                Log.e("mDateTv", "" + e.getMessage());
                            }
                            try {
                                mTimeTv.setText(data.getData().getWaitingTime());
                            } catch (Exception e) {
                                Log.e("mTimeTv", "" + e.getMessage());
                            }
                            try {
                                mNameTv.setText(data.getData().getPatientName());
                            } catch (Exception e) {
                                Log.e("mNameTv", "" + e.getMessage());
                            }
                            try {
                                // Kept for onClick, which builds the navigation URI from these
                                // values.
                                Lat = data.getData().getLat();
                            } catch (Exception e) {
                                Log.e("Lat", "" + e.getMessage());
                            }
                            try {
                                Lng = data.getData().getLng();
                            } catch (Exception e) {
                                Log.e("Lng", "" + e.getMessage());
                            }
                            // Reached only in the success branch, after all field attempts,
                            // whatever their outcome.
                            mScrollView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.e("GetAppointment", "" + e.getMessage());
                        }
                    } else {
                        // A non-2xx status shows a toast, and the content stays hidden.
                        Utils.makeAToast(AppointmentBookingStatusActivity.this, getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetAppointment> call, Throwable t) {
                    // A network error or unreadable body hides the spinner, logs the message and
                    // shows the same toast as a bad status.
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("GetAppointment fail", "" + t.getMessage());
                    Utils.makeAToast(AppointmentBookingStatusActivity.this, getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            Utils.makeAToast(AppointmentBookingStatusActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BookingStatus_BackIv:
                finish();
                break;
            case R.id.BookingStatus_AddressLocationIv:
                try {
                    // Start Google Maps navigation to the appointment location
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Lat + "," + Lng);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limiting the intent to this package means that, if the app is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch below logs.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    Log.e("Map", String.valueOf(e));
                }
                break;
        }
    }
}
