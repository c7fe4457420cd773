/*
 * Shows a booking form for one doctor's appointment slot, where the doctor id, date and time
 * arrive as intent extras and the name, email and phone are pre-filled from the signed-in user's
 * profile via GetEditInfo. A signed-out user sees a sign-in prompt instead of the save action, and
 * onResume checks the login state again so that coming back from LoginActivity loads the form.
 * Tapping save runs sendValidation, which marks empty or invalid fields and calls sendAppointment
 * to post the booking through HandleAppointment only when every check passes. The phone field is
 * checked on each edit for its length and leading digits, and its Arabic-Indic digits are turned
 * into ASCII digits before sending.
 */
package com.galredor.doctors_world.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.GetEditInfo.GetEditInfo;
import com.galredor.doctors_world.model.response.HandleAppointment.HandleAppointment;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.Intro.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the back icon and the save text, and watches text changes only on the
 * phone field, which is the one EditText this activity registers itself with.
 */
public class BookAppointmentActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private NestedScrollView mScrollView;
    private LinearLayout mNoLogin_Linear, mSpinKitLayout;
    private TextView
            mNoLogin_Hint, mTitleTv, mSaveTv, mDateTv, mTimeTv;
    private Button mNoLogin_Btn;
    private ImageView mBackIv;
    private EditText mNameTv, mPhoneTv, mEmailTv;

    private SimpleDateFormat mDateSimpleDateFormat;

    /**
     * ***** Call Api  *****
     */
    private BaseApi mServiceApi;
    /**
     * Required phone length in characters after trimming; the same value is built into the error
     * text, giving mobileNoValid followed by "( 9 " plus the number string and " )".
     */
    private Integer PHONE_COUNT = 9;

    /**
     * These are static, so they outlive a recreated activity, and a launch that leaves out one of
     * the extras keeps the value from an earlier launch; sendAppointment posts these fields, not
     * the text shown in the date and time views.
     */
    private static int Dr_Id;
    private static String Time, Date;

    /**
     * ***** Sharedpreferences  *****
     */
    private PrefsManger mPrefsManger;

    /**
     * Copies the base context's configuration, which already carries the locale applied in
     * attachBaseContext, into the override while keeping the override's own uiMode, so night-mode
     * handling survives and the chosen language is not replaced.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * The prefs manager is created here, before onCreate, because the saved language is needed to
     * wrap the base context before any resources are loaded; later code relies on mPrefsManger
     * already being set.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reads the login state through MainActivity's shared prefs manager, not this
        // activity's own, so that screen must have set it up first. Back from signing in through
        // the prompt, the form is loaded now.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            // The prompt is still visible only if the form was never loaded. After a signed-in
            // onCreate it is already GONE, so the first onResume does not fetch a second time or
            // overwrite what the user has typed.
            if (mNoLogin_Linear.getVisibility() == View.VISIBLE) {
                getData();
            }
            mNoLogin_Linear.setVisibility(View.GONE);
            mSaveTv.setVisibility(View.VISIBLE);
        } else {
            mNoLogin_Linear.setVisibility(View.VISIBLE);
            mSaveTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointment);

        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        mDateSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        // Each extra is read only if present; a missing DoctorId or date or time leaves the static
        // field as it was.
        if (getIntent().hasExtra("DoctorId")) {
            Dr_Id = getIntent().getExtras().getInt("DoctorId");
        }
        if (getIntent().hasExtra("AppointmentTime")) {
            Time = getIntent().getExtras().getString("AppointmentTime");
        }
        if (getIntent().hasExtra("AppointmentDate")) {
            Date = getIntent().getExtras().getString("AppointmentDate");
        }

        initializeViews();
    }

    private void initializeViews() {
        mScrollView = findViewById(R.id.BookAppointment_scrollView);
        // The form stays hidden until getData receives a successful response.
        mScrollView.setVisibility(View.GONE);
        mNoLogin_Linear = findViewById(R.id.BookAppointment_NoLoginLinear);
        mNoLogin_Hint = findViewById(R.id.BookAppointment_NoLogin_hintTv);
        mNoLogin_Hint.setTypeface(App.mRalewayRegular);
        mNoLogin_Btn = findViewById(R.id.BookAppointment_NoLoginBtn);
        mNoLogin_Btn.setTypeface(App.mRalewayRegular);

        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = findViewById(R.id.BookAppointment_Back);
        mBackIv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.BookAppointment_title);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mSaveTv = findViewById(R.id.BookAppointment_save);
        mSaveTv.setTypeface(App.mRalewayRegular);
        mSaveTv.setOnClickListener(this);


        mNameTv = findViewById(R.id.BookAppointment_nameInput);
        mNameTv.setTypeface(App.mRalewayRegular);
        mEmailTv = findViewById(R.id.BookAppointment_MailInput);
        mEmailTv.setTypeface(App.mRalewayRegular);
        mPhoneTv = findViewById(R.id.BookAppointment_PhoneInput);
        mPhoneTv.setTypeface(App.mRalewayRegular);
        mPhoneTv.addTextChangedListener(this);
        mDateTv = findViewById(R.id.BookAppointment_dateInput);
        mDateTv.setTypeface(App.mRalewayRegular);
        // Date and time are display-only values from the extras; if an extra was never set,
        // setText(null) shows empty text, and sendValidation then flags that field.
        mDateTv.setText(Date);
        mTimeTv = findViewById(R.id.BookAppointment_timeInput);
        mTimeTv.setTypeface(App.mRalewayRegular);
        mTimeTv.setText(Time);

        if (mPrefsManger.getLang().equals("ar")) {
            Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            myAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(myAnimation);
        }

        // This first check uses this activity's own prefs manager, while onResume re-checks
        // through MainActivity's.
        if (mPrefsManger.isUserLoggedIn()) {
            mNoLogin_Linear.setVisibility(View.GONE);
            mSaveTv.setVisibility(View.VISIBLE);
            getData();
        } else {
            mNoLogin_Linear.setVisibility(View.VISIBLE);
            mSaveTv.setVisibility(View.GONE);
        }

        // The login screen is started on top of this one without finishing it, so returning from
        // it resumes this activity and triggers the reload in onResume.
        mNoLogin_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookAppointmentActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Back simply closes the screen; save goes through validation and never posts directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BookAppointment_Back:
                finish();
                break;
            case R.id.BookAppointment_save:
                sendValidation();
                break;
        }
    }

    /**
     * Fetches the user's profile with the current language and token and copies name, email and
     * phone into the form; offline, it only shows a toast and the form stays hidden.
     */
    public void getData() {
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);

            mServiceApi.GetEditInfo(mPrefsManger.getLang(), mPrefsManger.getUserToken())
                    .enqueue(new Callback<GetEditInfo>() {
                        @Override
                        public void onResponse(@NonNull Call<GetEditInfo> call, @NonNull Response<GetEditInfo> response) {
                            // The spinner is hidden on every outcome before the response is looked
                            // at.
                            mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                try {
                                    GetEditInfo getEditInfos = response.body();
                                    try {
                                        // Each field has its own try, so a missing profile part or
                                        // a null value logs an error and leaves that one field
                                        // empty while the others are still filled.
                                        mNameTv.setText(Objects.requireNonNull(getEditInfos.getData()).getPersonalData().getName());
                                    } catch (Exception x) {
                                        Log.e("mNameTv", "" + x.getMessage());
                                    }

                                    try {
                                        mEmailTv.setText(Objects.requireNonNull(getEditInfos.getData()).getPersonalData().getEmail());
                                    } catch (Exception x) {
                                        Log.e("mEmailTv", "" + x.getMessage());
                                    }

                                    try {
                                        mPhoneTv.setText(Objects.requireNonNull(getEditInfos.getData()).getPersonalData().getMobile());
                                    } catch (Exception x) {
                                        Log.e("mPhoneTv", "" + x.getMessage());
                                    }

                                    // The form becomes visible after any successful HTTP response,
                                    // even if some fields could not be filled.
                                    mScrollView.setVisibility(View.VISIBLE);

                                } catch (Exception e) {
                                    Log.e("GetCountries Ex / ", "" + e.getMessage());
                                }
                            } else {
                                // A non-success status leaves the form hidden and only shows a
                                // toast.
                                Utils.makeAToast(BookAppointmentActivity.this, getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<GetEditInfo> call, @NonNull Throwable t) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("GetCountries Fail / ", "" + t.getMessage());
                            Utils.makeAToast(BookAppointmentActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(this, getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after each edit of the phone field and only adds errors. For "501234" the length is 6,
     * not 9, so the length error is set, and the valid "50" prefix leaves it standing. For
     * "123456789" the length passes but the prefix fails, so the start error is shown.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (!mPhoneTv.getText().toString().isEmpty()) {
                if (s == mPhoneTv.getEditableText()) {
                    if (s.toString().trim().length() != PHONE_COUNT) {
                        mPhoneTv.setError(getResources().getString(R.string.mobileNoValid).concat("( ").concat(String.valueOf(PHONE_COUNT)).concat(" ").concat(getResources().getString(R.string.number)).concat(" )"));
                    }

                    // The text must begin with one of six two-digit prefixes, accepted in Western
                    // or Arabic-Indic digits; when both checks fail, this setError replaces the
                    // length message.
                    if (!s.toString().startsWith("50") && !s.toString().startsWith("56") && !s.toString().startsWith("54")
                            && !s.toString().startsWith("55") && !s.toString().startsWith("52") && !s.toString().startsWith("58")
                            && !s.toString().startsWith("٥٠") && !s.toString().startsWith("٥٦") && !s.toString().startsWith("٥٤")
                            && !s.toString().startsWith("٥٥") && !s.toString().startsWith("٥٢") && !s.toString().startsWith("٥٨")) {
                        mPhoneTv.setError(getResources().getString(R.string.mobileStartValid));
                    }

                } else {
                    mPhoneTv.setError(null);
                }
            }
        } catch (Exception e) {
            Log.e("mPhoneTv", "" + e.getMessage());
        }
    }

    private void sendValidation() {
        // Collects empty-field results across all checks, so every empty field turns red in one
        // pass instead of stopping at the first.
        boolean Is_Empty = false;
        if (TextUtils.isEmpty(mNameTv.getText().toString().trim())) {
            Is_Empty = true;
            mNameTv.setBackgroundResource(R.drawable.bg_layout_red);
        } else {
            mNameTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        if (TextUtils.isEmpty(mEmailTv.getText().toString().trim())) {
            Is_Empty = true;
            mEmailTv.setBackgroundResource(R.drawable.bg_layout_red);
        } else {
            mEmailTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        // Any email that fails Utils.isValidEmail is flagged here and returns at once, before the
        // phone, date and time checks run, so their backgrounds keep their previous state.
        if (!Utils.isValidEmail(mEmailTv.getText().toString())) {
            mEmailTv.setBackgroundResource(R.drawable.bg_layout_red);
            mEmailTv.setError(getResources().getString(R.string.email_wrong_valid_title));
            return;
        } else {
            mEmailTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        // Only emptiness is checked here; the length and prefix errors set by the watcher do not
        // stop a send.
        if (TextUtils.isEmpty(mPhoneTv.getText().toString().trim())) {
            Is_Empty = true;
            mPhoneTv.setBackgroundResource(R.drawable.bg_layout_red);
        } else {
            mPhoneTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            Is_Empty = true;
            mDateTv.setBackgroundResource(R.drawable.bg_layout_red);
        } else {
            mDateTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        if (TextUtils.isEmpty(mTimeTv.getText().toString().trim())) {
            Is_Empty = true;
            mTimeTv.setBackgroundResource(R.drawable.bg_layout_red);
        } else {
            mTimeTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        // With any empty field the view scrolls to the top so the red fields can be seen; nothing
        // is posted.
        if (!Is_Empty) {
            sendAppointment();
        } else {
            mScrollView.fullScroll(NestedScrollView.FOCUS_UP);
        }
    }

    /**
     * Posts the booking with the phone converted to ASCII digits, while name and email are sent
     * exactly as typed.
     */
    private void sendAppointment() {
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Each Arabic-Indic digit is replaced by its ASCII digit, so "٥٠١٢٣٤٥٦٧" is sent as
            // "501234567"; ASCII digits and other characters pass through unchanged.
            String newValue = "" + mPhoneTv.getText().toString();
            newValue = newValue.replaceAll("١", "1");
            newValue = newValue.replaceAll("٢", "2");
            newValue = newValue.replaceAll("٣", "3");
            newValue = newValue.replaceAll("٤", "4");
            newValue = newValue.replaceAll("٥", "5");
            newValue = newValue.replaceAll("٦", "6");
            newValue = newValue.replaceAll("٧", "7");
            newValue = newValue.replaceAll("٨", "8");
            newValue = newValue.replaceAll("٩", "9");
            newValue = newValue.replaceAll("٠", "0");
            Log.e("newValue", newValue);

            // Date, Time and Dr_Id come from the static fields filled from the intent, not from
            // the views.
            mServiceApi.HandleAppointment(mPrefsManger.getLang(), mPrefsManger.getUserToken(),
                    mNameTv.getText().toString(), mEmailTv.getText().toString(),
                    newValue, Date, Time, Dr_Id)
                    .enqueue(new Callback<HandleAppointment>() {
                        @Override
                        public void onResponse(@NonNull Call<HandleAppointment> call, @NonNull Response<HandleAppointment> response) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                HandleAppointment handleAppointmentResponse = response.body();
                                try {
                                    // Only a body code of 200 is a booking: it shows the success
                                    // toast and closes the screen; any other code keeps the form.
                                    if (handleAppointmentResponse.getCode() == 200) {
                                        Utils.makeAToast(BookAppointmentActivity.this, getResources().getString(R.string.appointment_success));
                                        finish();
                                    } else {
                                        Utils.makeAToast(BookAppointmentActivity.this, getResources().getString(R.string.server_send_failed));
                                    }
                                } catch (Exception ex) {
                                    Log.e("UpdateInfoResponse / ", "" + ex.getMessage());
                                    Utils.makeAToast(BookAppointmentActivity.this, handleAppointmentResponse.getData().toString());
                                }
                            } else {
                                // A non-success HTTP status keeps the form open with a generic
                                // failure toast.
                                Utils.makeAToast(BookAppointmentActivity.this, getResources().getString(R.string.server_data_failed));
                            }
                        }

                        // Any transport failure is reported with the appointment_taken message,
                        // and the form stays open.
                        @Override
                        public void onFailure(@NonNull Call<HandleAppointment> call, @NonNull Throwable t) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("UpdateInfoResponse Fail", "" + t.getMessage());
                            Utils.makeAToast(BookAppointmentActivity.this, getResources().getString(R.string.appointment_taken));
                        }
                    });
        } else {
            Utils.makeAToast(this, getResources().getString(R.string.connection_offline));
        }
    }

}
