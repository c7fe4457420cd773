/*
 * Loads the personal details of the user whose token PrefsManger holds (name, email, mobile, birth
 * date, gender) into an edit form and sends the edited values back to the server. onCreate builds
 * the API client and date format, then initializeViews wires the widgets and calls getData. The
 * getData callback fills the fields, captures GenderId and calls setupSpinnersData, which builds
 * the gender spinner and reveals the form. The save button runs sendValidation, which calls
 * sendEdit only when every required field is filled and the email is valid. mSelectedDate and
 * GenderId are the shared state: set from the loaded data, the date picker or the spinner, and
 * read when the update is sent.
 */
package com.galredor.doctors_world.view.activity.Profile;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.GetEditInfo.GenderArr;
import com.galredor.doctors_world.model.response.GetEditInfo.GetEditInfo;
import com.galredor.doctors_world.model.response.UpdateInfoResponse;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPersonalActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Created in attachBaseContext rather than onCreate, because the language it returns is needed
     * to wrap the base context before onCreate runs.
     */
    private PrefsManger mPrefsManger;
    /**
     * Loading overlay, shown while a request is in flight and hidden in every callback branch.
     */
    private LinearLayout mSpinKitLayout;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private LinearLayout mGenderLinear;
    private Spinner mGenderSpinner;
    private TextView mDateTv;
    private TextView mSaveTv;
    private BaseApi mServiceApi;
    private EditText mNameTv;
    private EditText mEmailTv;
    private EditText mPhoneTv;
    private NestedScrollView mScrollView;
    /**
     * After setupSpinnersData this holds a placeholder at index 0 followed by the server's
     * entries, so spinner positions line up with list indices.
     */
    private List<GenderArr> mGenderList;
    /**
     * Birth date string sent to the server; it comes either from the server as-is or from the
     * picker in y-M-d form, and also seeds the picker's start date.
     */
    private String mSelectedDate;
    private GenderArr mSelectedGender;
    InputFilter filter;
    /**
     * Exact mobile length, in characters, enforced by the error shown in afterTextChanged.
     */
    private Integer PHONE_COUNT = 9;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Selected gender id; null means nothing chosen, and sendValidation rejects the form in that
     * case.
     */
    private Integer GenderId = null;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the override's uiMode and replaces everything else with the base context's
        // configuration, which carries the locale applied in attachBaseContext.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        mPrefsManger = new PrefsManger(base);
        // Wraps the base context in the stored language, so every resource string on this screen
        // comes out in that language.
        super.attachBaseContext(LocaleHelper.wrap(base, mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal);
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        mGenderList = new ArrayList<GenderArr>();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initializeViews();
    }

    private void initializeViews() {
        mScrollView = findViewById(R.id.EditPersonal_scrollView);
        // Both the form and the overlay start hidden; the form is revealed only by
        // setupSpinnersData.
        mScrollView.setVisibility(View.GONE);
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);
        mBackIv = findViewById(R.id.EditUser_Back);
        mBackIv.setOnClickListener(this);
        mGenderLinear = findViewById(R.id.EditUser_genderLinear);
        mGenderLinear.setOnClickListener(this);
        mTitleTv = findViewById(R.id.EditUser_title);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mSaveTv = findViewById(R.id.EditUser_save);
        mSaveTv.setTypeface(App.mRalewayRegular);
        mSaveTv.setOnClickListener(this);
        mNameTv = findViewById(R.id.EditUser_nameInput);
        mNameTv.setTypeface(App.mRalewayRegular);
        mEmailTv = findViewById(R.id.EditUser_MailInput);
        mEmailTv.setTypeface(App.mRalewayRegular);
        mPhoneTv = findViewById(R.id.EditUser_PhoneInput);
        mPhoneTv.setTypeface(App.mRalewayRegular);
        mPhoneTv.addTextChangedListener(this);
        mDateTv = findViewById(R.id.EditUser_dateInput);
        mDateTv.setTypeface(App.mRalewayRegular);
        mDateTv.setOnClickListener(this);
        mGenderSpinner = findViewById(R.id.EditUser_genderInput);
        // Only when the stored language is "ar" does the back icon get the rotation animation,
        // repeated indefinitely.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotateAnimation);
        }
        // Starts the load that fills the form; every field must already be bound, because the
        // callbacks write into them.
        getData();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.EditUser_Back:
                finish();
                break;
            case R.id.EditUser_dateInput:
                showDatePicker();
                break;
            // Save never sends directly; validation decides whether sendEdit runs.
            case R.id.EditUser_save:
                sendValidation();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit of the phone field; errors only appear in the field and never block
        // saving.
        try {
            if (!mPhoneTv.getText().toString().isEmpty()) {
                if (s == mPhoneTv.getEditableText()) {


                    // Length is checked after trimming, e.g. "5012345" (7 characters) gets the
                    // message naming 9 digits.
                    if (s.toString().trim().length() != PHONE_COUNT) {
                        mPhoneTv.setError(getResources().getString(R.string.mobileNoValid)
                                .concat("( ")
                                .concat(String.valueOf(PHONE_COUNT))
                                .concat(" ")
                                .concat(getResources().getString(R.string.number))
                                .concat(" )"));
                    }
                    // Accepts the listed two-digit prefixes in Western or Arabic-Indic digits;
                    // when both checks fail, this later setError replaces the length message, so
                    // "12345" ends up showing only the prefix error.
                    if (
                            !s.toString().startsWith("50")
                                    && !s.toString().startsWith("56")
                                    && !s.toString().startsWith("54")
                                    && !s.toString().startsWith("55")
                                    && !s.toString().startsWith("52")
                                    && !s.toString().startsWith("58")


                                    && !s.toString().startsWith("٥٠")
                                    && !s.toString().startsWith("٥٦")
                                    && !s.toString().startsWith("٥٤")
                                    && !s.toString().startsWith("٥٥")
                                    && !s.toString().startsWith("٥٢")
                                    && !s.toString().startsWith("٥٨")
                    ) {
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
        boolean cancel = false;

        // Each empty required field is marked red and the remaining checks still run, so the user
        // sees every empty field at once.
        if (TextUtils.isEmpty(mNameTv.getText().toString().trim())) {
            mNameTv.setBackgroundResource(R.drawable.bg_layout_red);
            cancel = true;
        } else {
            mNameTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        if (TextUtils.isEmpty(mEmailTv.getText().toString().trim())) {
            mEmailTv.setBackgroundResource(R.drawable.bg_layout_red);
            cancel = true;
        } else {
            mEmailTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        // Unlike the emptiness checks, a bad email returns at once, so the phone, date and gender
        // fields below are neither re-marked nor scrolled to; an empty email fails here too.
        if (!Utils.isValidEmail(mEmailTv.getText().toString())) {
            mEmailTv.setBackgroundResource(R.drawable.bg_layout_red);
            mEmailTv.setError(getResources().getString(R.string.email_wrong_valid_title));
            return;
        } else {
            mEmailTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        // The phone is checked here only for being empty; the length and prefix rules live in
        // afterTextChanged.
        if (TextUtils.isEmpty(mPhoneTv.getText().toString().trim())) {
            mPhoneTv.setBackgroundResource(R.drawable.bg_layout_red);
            cancel = true;
        } else {
            mPhoneTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }

        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mDateTv.setBackgroundResource(R.drawable.bg_layout_red);
            cancel = true;
        } else {
            mDateTv.setBackgroundResource(R.drawable.ic_grey_btn);
        }
        // Gender is judged by GenderId rather than the spinner position, so a gender loaded from
        // the server counts as chosen.
        if (GenderId == null) {
            mGenderSpinner.setBackgroundResource(R.drawable.bg_layout_red);
            cancel = true;
        } else {
            mGenderSpinner.setBackgroundResource(R.drawable.ic_grey_btn);
        }


        if (!cancel) {
            sendEdit();
        } else {
            // Scrolls to the top so the red fields at the top of the form come into view.
            mScrollView.fullScroll(View.FOCUS_UP);
        }
    }

    private void showDatePicker() {
        // Opens on today unless mSelectedDate holds a date; a ParseException leaves the calendar
        // on today.
        final Calendar calendar = Calendar.getInstance();
        if (mSelectedDate != null) {
            try {
                calendar.setTime(mSimpleDateFormat.parse(mSelectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so year 1990, month 2, day 5 gives
                        // "1990-3-5"; this unpadded string is what sendEdit sends.
                        mSelectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // Only the display text is reformatted with pattern "E dd MMM, yyyy";
                        // mSelectedDate keeps the y-M-d form.
                        mDateTv.setText(Utils.dateChangeFormat(mSelectedDate, "yyyy-MM-dd", "E dd MMM, yyyy"));
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Adding zero years leaves the limit at the current moment, so no future birth date can be
        // picked.
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.add(Calendar.YEAR, 0);
        dpd.setMaxDate(calendarMax);
        // Opens on the year list first, which suits choosing a birth year far in the past.
        dpd.showYearPickerFirst(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    public void getData() {
        // When offline, the form is still shown, with a gender spinner that holds only the
        // placeholder.
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.GetEditInfo(mPrefsManger.getLang(), mPrefsManger.getUserToken()).enqueue(new Callback<GetEditInfo>() {
                @Override
                public void onResponse(Call<GetEditInfo> call, Response<GetEditInfo> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            GetEditInfo getEditInfo = response.body();
                            // A missing gender list becomes an empty list, so setupSpinnersData
                            // still gets a non-null list.
                            if (getEditInfo.getData().getGenderArr() != null) {
                                mGenderList = getEditInfo.getData().getGenderArr();
                            } else {
                                mGenderList = new ArrayList<>();
                            }
                            // Each field is filled in its own try block, so a missing part of the
                            // response leaves only that field blank while the rest still load.
                            try {
                                mNameTv.setText(getEditInfo.getData().getPersonalData().getName());
                            } catch (Exception e) {
                                Log.e("mNameTv", "" + e.getMessage());
                            }


                            try {
                                mEmailTv.setText(getEditInfo.getData().getPersonalData().getEmail());
                            } catch (Exception e) {
                                Log.e("mEmailTv", "" + e.getMessage());
                            }

                            try {

                                mPhoneTv.setText(getEditInfo.getData().getPersonalData().getMobile());
                            } catch (Exception e) {
                                Log.e("mPhoneTv", "" + e.getMessage());
                            }
                            try {
                                // The server's birth date is shown unformatted and kept as
                                // mSelectedDate, so it is sent back as-is unless the picker
                                // replaces it.
                                mSelectedDate = getEditInfo.getData().getPersonalData().getBirthDay();
                                mDateTv.setText(mSelectedDate);
                            } catch (Exception e) {
                                Log.e("mDateTv", "" + e.getMessage());
                            }
                            try {
                                // GenderId must be set before setupSpinnersData runs, because that
                                // method uses it to preselect the matching spinner entry.
                                if (getEditInfo.getData().getPersonalData().getGender() != null) {
                                    if (getEditInfo.getData().getPersonalData().getGender().getId() != null) {
                                        GenderId = getEditInfo.getData().getPersonalData().getGender().getId();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("GenderId", "" + e.getMessage());
                            }
                            setupSpinnersData(mGenderList);
                        } catch (Exception e) {
                            // A null body or null data ends up here, with the error only logged.
                            Log.e("GetCountries Ex / ", "" + e.getMessage());
                        }
                    } else {
                        Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.server_data_failed));
                        // An unsuccessful response, a failed call and no connection all fall back
                        // to an empty gender list, so the form is still revealed.
                        setupSpinnersData(new ArrayList<GenderArr>());
                    }
                }

                @Override
                public void onFailure(Call<GetEditInfo> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("GetCountries Fail / ", "" + t.getMessage());
                    Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.server_data_failed));
                    setupSpinnersData(new ArrayList<GenderArr>());
                }
            });
        } else {
            Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.connection_offline));
            setupSpinnersData(new ArrayList<GenderArr>());
        }
    }

    private void setupSpinnersData(List<GenderArr> mList) {
        // Reveals the form that initializeViews hid; every getData outcome reaches this point
        // except an exception thrown while reading the response.
        mScrollView.setVisibility(View.VISIBLE);
        mGenderList = new ArrayList<GenderArr>();
        // The placeholder is built from the "Gender" string alone and always sits at position 0,
        // ahead of the server entries.
        mGenderList.add(new GenderArr(getResources().getString(R.string.Gender)));
        mGenderList.addAll(mList);
        ArrayAdapter<GenderArr> genderAdapter = new ArrayAdapter<GenderArr>(EditPersonalActivity.this, android.R.layout.simple_spinner_dropdown_item, mGenderList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(App.mRalewayRegular);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, EditPersonalActivity.this.getResources().getDimension(R.dimen.default_text_normal_size));
                ((TextView) v).setTextColor(position == 0 ? ContextCompat.getColor(EditPersonalActivity.this, R.color.colorLightGrey) : ContextCompat.getColor(EditPersonalActivity.this, R.color.colorCyan));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row;
                // Position 0 becomes a zero-height, GONE TextView, so the placeholder never
                // appears as a row in the open list.
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    row = tv;
                } else {
                    // Passing null instead of convertView stops the recycled zero-height
                    // placeholder view from being reused for a real row.
                    row = super.getDropDownView(position, null, parent);
                }
                parent.setVerticalScrollBarEnabled(false);
                return row;
            }

            @Override
            public boolean isEnabled(int position) {
                // Also makes the placeholder unselectable, backing up its hidden drop-down row.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        mGenderSpinner.setAdapter(genderAdapter);
        if (GenderId != null) {
            // The stored gender is the entry with that id, not the position GenderId names.
            for (int i = 1; i < mGenderList.size(); i++) {
                if (GenderId.equals(mGenderList.get(i).getId())) {
                    mGenderSpinner.setSelection(i);
                }
            }
        } else {
            // With no stored gender, the placeholder stays shown as a prompt.
            mGenderSpinner.setSelection(0);
        }
        // The listener is attached after the initial selection; it keeps GenderId and
        // mSelectedGender in step with the spinner, and choosing position 0 clears both, so
        // validation fails until a real gender is picked.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mSelectedGender = null;
                    GenderId = null;
                } else {
                    mSelectedGender = mGenderList.get(position);
                    GenderId = mSelectedGender.getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void sendEdit() {
        if (Utils.isConnectionOn(EditPersonalActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // Arabic-Indic digits are turned into ASCII digits before sending, e.g. "٥٠١٢٣٤٥٦٧"
            // becomes "501234567"; the field itself keeps what the user typed.
            String newValue = ""+mPhoneTv.getText().toString();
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
            // Name and email are sent untrimmed, while the date and gender come from the shared
            // state rather than the widgets.
            mServiceApi.UpdatePersonalResponse(mPrefsManger.getLang()
                    , mPrefsManger.getUserToken()
                    , mNameTv.getText().toString()
                    , mSelectedDate
                    , GenderId
                    , newValue
                    , mEmailTv.getText().toString()).enqueue(new Callback<UpdateInfoResponse>() {
                @Override
                public void onResponse(Call<UpdateInfoResponse> call, Response<UpdateInfoResponse> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            UpdateInfoResponse send = response.body();
                            // Only code 200 closes the screen and only code 400 shows a failure
                            // toast; any other code in a successful response hides the overlay and
                            // shows nothing.
                            if (send.getCode() == 200) {
                                Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.Complete_Success));
                                finish();
                                getData();
                            } else if (send.getCode() == 400) {
                                Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.server_send_failed));
                            }
                        } catch (Exception e) {
                            Log.e("UpdateInfoResponse / ", "" + e.getMessage());
                        }
                    } else {
                        Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.server_send_failed));
                    }
                }

                @Override
                public void onFailure(Call<UpdateInfoResponse> call, Throwable t) {
                    // A network failure leaves the form as it is, so the user can tap save again.
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("UpdateInfoResponse Fail", "" + t.getMessage());
                    Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.server_send_failed));
                }
            });
        } else {
            // No request is made offline, and the overlay is never shown on this path.
            Utils.makeAToast(EditPersonalActivity.this, getResources().getString(R.string.connection_offline));
        }
    }
}
