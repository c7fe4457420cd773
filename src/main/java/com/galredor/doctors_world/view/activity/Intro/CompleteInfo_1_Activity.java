/*
 * A profile-completion screen: it loads gender choices from the server, then lets the user enter a
 * name, pick a gender from a spinner and pick a date, and submits them. onCreate builds the API
 * client and calls initializeViews, which binds the views and listeners and then calls getData.
 * The form stays hidden until the gender list arrives and setupSpinnersData shows it. The chosen
 * values live in static fields on App (Name, GenderId, mSelectedGender, mSelectedDate), and
 * sendCompleteProfile builds its request from them. A body code of 200 after submitting, or a tap
 * on Skip, opens MainActivity and finishes this screen.
 */
package com.galredor.doctors_world.view.activity.Intro;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.CompleteProfileData.CompleteProfileData;
import com.galredor.doctors_world.model.response.CompleteProfileData.Gender;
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

public class CompleteInfo_1_Activity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Date chosen in the picker, as year-month-day without zero padding (for example 2001-3-7). It
     * stays null until a date is set on this screen; sendValidation copies it into
     * App.mSelectedDate.
     */
    public String mDate;
    /**
     * Pattern used to parse App.mSelectedDate back into a Calendar when the picker opens; numeric
     * fields separated by dashes also parse in the unpadded form that onDateSet writes.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private TextView mTitleTv, mSkipTv;
    private Button mNextTv;
    private TextView mNameErrorTv, mGenderErrorTv,mDateTv;
    private Spinner mGenderSpinner;
    private LinearLayout mGenderLinear;
    private EditText mNameTv;
    private PrefsManger mPrefsManger;
    private BaseApi mServiceApi;
    /**
     * After setupSpinnersData runs, index 0 is the hint entry and the server's genders follow from
     * index 1, so a spinner position is also an index into this list.
     */
    private List<Gender> mGenderList;
    private LinearLayout mSpinKitLayout,mScrollView;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Take the base context's (localized) configuration but keep the requested ui mode
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        // A null configuration is passed on unchanged.
        super.applyOverrideConfiguration(overrideConfiguration);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Created here, before onCreate, because the saved language is needed to wrap the base
        // context; later methods reuse this instance for the language and the user token.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info_1);

        // Starts empty so the list is not null before the server response arrives.
        mGenderList = new ArrayList<>();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


        // Both requests made by this screen go through this one client.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();

    }

    private void initializeViews() {
        // The form starts hidden and is shown only when setupSpinnersData runs after a successful
        // fetch; if the fetch fails, the device is offline, or the body cannot be read, it stays
        // hidden.
        mScrollView = findViewById(R.id.CompleteProfile_1_activity_Linear);
        mScrollView.setVisibility(View.GONE);

        // Loading overlay, shown only while a request is in flight and hidden again in every
        // callback.
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mTitleTv = findViewById(R.id.CompleteProfile_1_activity_title);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mSkipTv = findViewById(R.id.CompleteProfile_1_activity_SkipTv);
        mSkipTv.setTypeface(App.mRalewayRegular);
        mSkipTv.setOnClickListener(this);

        mNextTv = findViewById(R.id.CompleteProfile_1_activity_NextTv);
        mNextTv.setTypeface(App.mRalewayRegular);
        mNextTv.setOnClickListener(this);

        mDateTv = findViewById(R.id.CompleteProfile_1_activity_dateInput);
        mDateTv.setTypeface(App.mRalewayRegular);
        mDateTv.setOnClickListener(this);

        mGenderSpinner = findViewById(R.id.CompleteProfile_1_activity_genderInput);
        mGenderLinear = findViewById(R.id.CompleteProfile_1_activity_genderLinear);
        mGenderLinear.setOnClickListener(this);

        mNameTv = findViewById(R.id.CompleteProfile_1_activity_nameInput);
        mNameTv.setTypeface(App.mRalewayRegular);
        // Each edit re-checks the name through afterTextChanged.
        mNameTv.addTextChangedListener(this);

        mNameErrorTv = findViewById(R.id.CompleteProfile_1_activity_name_errorTxt);
        mNameErrorTv.setTypeface(App.mRalewayRegular);

        mGenderErrorTv = findViewById(R.id.CompleteProfile_1_activity_gender_errorTxt);
       mGenderErrorTv.setTypeface(App.mRalewayRegular);

        // The fetch starts only after every view is bound, because its callbacks touch the
        // overlay, the form container and the spinner.
        getData();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Live check on the trimmed text. Blank text turns the field red but leaves the error label as
     * it is; any other text restores the grey background and hides the label that sendValidation
     * may have shown.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {

            if (TextUtils.isEmpty(mNameTv.getText().toString().trim())) {
                mNameTv.setBackgroundResource(R.drawable.bg_layout_red);

            } else {
                mNameTv.setBackgroundResource(R.drawable.ic_grey_btn);
                mNameErrorTv.setVisibility(View.GONE);

            }
        } catch (Exception exception) {

            Log.e("mNameTv", "" + exception.getMessage());

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.CompleteProfile_1_activity_NextTv:

                sendValidation();

                break;

            // Skip sends nothing and opens MainActivity; finish() removes this screen so Back does
            // not return to it.
            case R.id.CompleteProfile_1_activity_SkipTv:

                startActivity(new Intent(this, MainActivity.class));
                finish();

                break;

            case R.id.CompleteProfile_1_activity_dateInput:

                showDatePicker();

                break;

            default:
                break;

        }
    }

    /**
     * Requests the form data with the saved language and user token. The overlay shows while the
     * call runs and is hidden in both callbacks; when offline, no request is made and only a toast
     * appears.
     */
    private void getData() {
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<CompleteProfileData> call = mServiceApi.GetCompleteProfileData(mPrefsManger.getLang(), mPrefsManger.getUserToken());
            call.enqueue(new Callback<CompleteProfileData>() {
                @Override
                public void onResponse(Call<CompleteProfileData> call, Response<CompleteProfileData> response) {

                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            CompleteProfileData mResponse = response.body();
                            // A null gender list becomes an empty one, so the form is still shown
                            // with only the hint entry. A null body or data throws here and is
                            // only logged, which leaves the form hidden.
                            if (mResponse.getData().getGender() != null) {
                                mGenderList = mResponse.getData().getGender();

                            } else {
                                mGenderList = new ArrayList<>();
                            }

                            setupSpinnersData(mGenderList);

                        } catch (Exception exception) {
                            Log.e("CompleteInfo_1", "" + exception.getMessage());

                        }
                    } else {
                        Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.server_data_failed));

                    }
                }

                @Override
                public void onFailure(Call<CompleteProfileData> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("CompleteInfo_1 fail", "" + t.getMessage());
                    Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.server_data_failed));

                }
            });
        } else {

            Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * The parameter shadows the field: the plain name is the server list, and this.mGenderList is
     * the new list with the hint in front. Passing the field in from getData works because the
     * field is pointed at a new list before addAll copies from the old one.
     */
    private void setupSpinnersData(List<Gender> mGenderList) {

        mScrollView.setVisibility(View.VISIBLE);

        // First entry is a placeholder hint, followed by the server's genders
        this.mGenderList = new ArrayList<>();
        this.mGenderList.add(new Gender(getResources().getString(R.string.Gender)));
        this.mGenderList.addAll(mGenderList);


        // The adapter overrides three things: text styling, hiding the hint row in the drop-down,
        // and disabling position 0.
        ArrayAdapter<Gender> genderAdapter = new ArrayAdapter<Gender>(this, android.R.layout.simple_spinner_dropdown_item, this.mGenderList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(App.mRalewayRegular);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_text_xnormal_size));
                // The closed spinner draws the hint in one color and a real gender in another.
                tv.setTextColor(ContextCompat.getColor(CompleteInfo_1_Activity.this, position == 0 ? R.color.AddressColorTxt : R.color.colorCyan));


                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView;
                // Hide the placeholder entry in the drop-down list
                if (position == 0) {
                    // The hint row is replaced by a zero-height, gone view, so it takes no space
                    // in the open list.
                    TextView mTxtv = new TextView(getContext());
                    mTxtv.setHeight(0);
                    mTxtv.setVisibility(View.GONE);
                    mView = mTxtv;
                } else {
                    // A null convertView is passed so that a recycled zero-height hint view is
                    // never reused for a real gender row.
                    mView = super.getDropDownView(position, null, parent);
                }
                parent.setVerticalScrollBarEnabled(false);
                return mView;

            }

            @Override
            public boolean isEnabled(int position) {

                // Position 0 cannot be chosen from the open list.
                return position != 0;

            }
        };
        mGenderSpinner.setAdapter(genderAdapter);
        // App.GenderId holds a gender id; the spinner is set to the position of the entry with
        // that id, or to the hint.
        int genderPosition = 0;
        // The loop starts at 1, so the hint is never matched; if several entries match, the last
        // one wins. Example: with App.GenderId equal to the id at index 2, genderPosition becomes
        // 2; with a null GenderId it stays 0.
        for (int i = 1; i < this.mGenderList.size(); i++) {
            if (App.GenderId != null && App.GenderId.equals(this.mGenderList.get(i).getId())) {
                genderPosition = i;
            }
        }
        mGenderSpinner.setSelection(genderPosition);
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the hint clears both App fields, so the submit then sends a null gender
                // id.
                if (position == 0) {
                    App.mSelectedGender = null;
                    App.GenderId = null;
                } else {
                    App.mSelectedGender = CompleteInfo_1_Activity.this.mGenderList.get(position);
                    App.GenderId = App.mSelectedGender.getId();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set again once the listener is in place, so the callback keeps the restored gender.
        mGenderSpinner.setSelection(genderPosition);

    }

    /**
     * Opens the picker at the date held in App.mSelectedDate when it parses, otherwise at today; a
     * parse failure only prints the stack trace and the picker falls back to today.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        if (App.mSelectedDate != null) {
            try {
                now.setTime(mSimpleDateFormat.parse(App.mSelectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so one is added: year 1990,
                        // monthOfYear 0, day 5 gives 1990-1-5. The same string goes into mDate and
                        // App.mSelectedDate.
                        App.mSelectedDate = mDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                        // The label shows the date reformatted from yyyy-MM-dd into a pattern with
                        // the weekday, the day, the month name and the year.
                        mDateTv.setText(Utils.dateChangeFormat(App.mSelectedDate, "yyyy-MM-dd", "E dd MMM, yyyy"));
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Calendar max = Calendar.getInstance();
        // Adding zero years leaves max at the current moment, so no date after today can be
        // picked.
        max.add(Calendar.YEAR, 0);

        dpd.setMaxDate(max);
        // The picker opens on the year list first.
        dpd.showYearPickerFirst(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");

    }

    /**
     * Only the name is required: an empty field shows the error and stops here. Otherwise the name
     * is stored in App.Name and the request is sent. The gender is not checked, so App.GenderId
     * may be null.
     */
    private void sendValidation() {
        if (TextUtils.isEmpty(mNameTv.getText().toString())) {
            mNameTv.setBackgroundResource(R.drawable.bg_layout_red);
            mNameErrorTv.setVisibility(View.VISIBLE);
            mNameErrorTv.setText(getResources().getString(R.string.Name_required_item));
            return;
        } else {
            mNameTv.setBackgroundResource(R.drawable.ic_grey_btn);
            App.Name=mNameTv.getText().toString();
            mNameErrorTv.setVisibility(View.GONE);
        }

        // Both branches amount to App.mSelectedDate = mDate, so a date held in App but not picked
        // on this screen is cleared to null before sending.
        if (mDate == null) {
            App.mSelectedDate = null;
        } else {
            App.mSelectedDate =mDate;
        }
        sendCompleteProfile();

    }

    /**
     * Sends the name, date and gender id from the App fields, along with the language and the
     * token. The overlay is hidden first in both callbacks; when offline, only a toast appears.
     */
    private void sendCompleteProfile() {

        if (Utils.isConnectionOn(this)) {

            mSpinKitLayout.setVisibility(View.VISIBLE);
            Call<UpdateInfoResponse> call = mServiceApi.sendCompleteProfile(mPrefsManger.getLang(), mPrefsManger.getUserToken(), App.Name, App.mSelectedDate,App.GenderId );
            call.enqueue(new Callback<UpdateInfoResponse>() {
                @Override
                public void onResponse(Call<UpdateInfoResponse> call, Response<UpdateInfoResponse> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            UpdateInfoResponse mResponse = response.body();
                            // Only a body code of 200 moves on to MainActivity, and 400 shows the
                            // send-failure toast; any other body code shows nothing. A null body
                            // throws here and is only logged.
                            if (mResponse.getCode() == 200) {
                                Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.Complete_Success));
                                Intent intent = new Intent(CompleteInfo_1_Activity.this, MainActivity.class);
                                CompleteInfo_1_Activity.this.startActivity(intent);
                                // Finishing keeps Back from returning to this form after a
                                // successful submit.
                                finish();

                            } else if (mResponse.getCode() == 400) {

                                Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.server_send_failed));
                            }

                        } catch (Exception exception) {

                            Log.e("UpdateInfoResponse / ", "" + exception.getMessage());

                        }


                    } else {

                        // An HTTP status outside the success range shows the same send-failure
                        // toast as a body code of 400.
                        Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.server_send_failed));
                    }

                }

                @Override
                public void onFailure(Call<UpdateInfoResponse> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("UpdateInfoResponse Fail", "" + t.getMessage());
                    Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.server_send_failed));
                }
            });

        } else {
            Utils.makeAToast(CompleteInfo_1_Activity.this, getResources().getString(R.string.connection_offline));

        }

    }
}
