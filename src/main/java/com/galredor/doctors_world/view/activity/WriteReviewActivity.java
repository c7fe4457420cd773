/*
 * Lets a patient rate a doctor and a clinic for one appointment and add an optional comment, then
 * posts the review. onCreate reads the appointment id and both names from the Intent and shows the
 * names in the hint texts. onClick checks that a doctor rating is chosen, stores the ratings and
 * comment in fields, and calls sendReview. sendReview posts with the saved user token and id, then
 * closes the screen after a success toast.
 */
package com.galredor.doctors_world.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.StringData;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteReviewActivity extends AppCompatActivity implements View.OnClickListener{

    private PrefsManger mPrefsManger;

    private TextView mTitleTv,mDrReviewTv,mClinicReviewTv,mHintTitleTv,mHintDescTv,mCommentTv;
    private RatingBar mDrRatingBar,mClinicRatingBar;
    private ImageView mBackIv;
    private EditText mMessage;
    private Button mBtn;
    private LinearLayout mSpinKitLayout;

    /**
     * Filled by onCreate and onClick and read by sendReview. AppointmentId stays null when the
     * Intent has no "AppointmentId" extra.
     */
    private Integer AppointmentId=null;
    private String DoctorName;
    private String PatientName;
    private String Comment=null;
    private Integer Rate=null;
    private Integer EntityRate=null;

    private BaseApi mServiceApi;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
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
        // Wraps the base context with the saved language before any resources are loaded;
        // mPrefsManger is created here because this runs before onCreate.
        super.attachBaseContext(LocaleHelper.wrap(base,mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);

        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        // The appointment id is read as an int, while both names are strings; each is read only if
        // its key is present.
        if (getIntent().hasExtra("AppointmentId")) AppointmentId=getIntent().getExtras().getInt("AppointmentId");
        if (getIntent().hasExtra("DoctorName")) DoctorName=getIntent().getExtras().getString("DoctorName");
        if (getIntent().hasExtra("PatientName")) PatientName=getIntent().getExtras().getString("PatientName");

        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = (LinearLayout) findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mTitleTv= (TextView) findViewById(R.id.WriteReview_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);

        //doc review
        mDrReviewTv= (TextView) findViewById(R.id.WriteReview_DrReviewTxt);
        mDrReviewTv.setTypeface(App.mRalewayRegular);

        //clinic review
        mClinicReviewTv= (TextView) findViewById(R.id.WriteReview_ClinicReviewTxt);
        mClinicReviewTv.setTypeface(App.mRalewayRegular);

        //hint title
        mHintTitleTv= (TextView) findViewById(R.id.WriteReview_hintTitle);
        mHintTitleTv.setTypeface(App.mRalewayRegular);
        // The patient name is appended after a space to the hint title, and the doctor name to the
        // hint text.
        mHintTitleTv.setText(getResources().getString(R.string.WriteReview_hintTitle)+" "+PatientName);

        //hint Desc
        mHintDescTv= (TextView) findViewById(R.id.WriteReview_hintTxt);
        mHintDescTv.setTypeface(App.mRalewayRegular);
        mHintDescTv.setText(getResources().getString(R.string.WriteReview_hintTxt)+" "+DoctorName);

        //Your comment Text;
        mCommentTv=(TextView) findViewById(R.id.WriteReview_CommentTxt);
        mCommentTv.setTypeface(App.mRalewayRegular);

        //btn
        mBtn=(Button) findViewById(R.id.WriteReview_btn); mBtn.setTypeface(App.mRalewayRegular); mBtn.setOnClickListener(this);

        //message
        mMessage=(EditText) findViewById(R.id.WriteReview_Message);
        mMessage.setTypeface(App.mRalewayRegular);

        //back
        mBackIv=(ImageView) findViewById(R.id.WriteReview_BackIv);
        mBackIv.setOnClickListener(this);

        //doctor stars
        mDrRatingBar = (RatingBar) findViewById(R.id.WriteReview_DrReviewRateBar);
        // Both bars show five stars; setIsIndicator(false) and setEnabled(true) let the user
        // change them by touch.
        mDrRatingBar.setNumStars(5);
        mDrRatingBar.setFocusable(false);
        mDrRatingBar.setIsIndicator(false);
        mDrRatingBar.setEnabled(true);

        //clinic stars
        mClinicRatingBar = (RatingBar) findViewById(R.id.WriteReview_ClinicReviewRateBar);
        mClinicRatingBar.setNumStars(5);
        mClinicRatingBar.setFocusable(false);
        mClinicRatingBar.setIsIndicator(false);
        mClinicRatingBar.setEnabled(true);

        if (mPrefsManger.getLang().equals("ar")){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.WriteReview_BackIv:
                finish();
                break;
            case R.id.WriteReview_btn:
                // An empty message is sent as null rather than as an empty string. The box keeps
                // its text until the review is sent.
                if (TextUtils.isEmpty(mMessage.getText().toString()))  {
                    Comment=null;
                } else {
                    Comment=mMessage.getText().toString();
                }
                //If not selected
                if (mDrRatingBar.getRating()==0.0f){
                    Utils.makeAToast(WriteReviewActivity.this,getResources().getString(R.string.one_star));
                    return;
                }

                // The cast drops any fraction, so a rating of 3.5 is sent as 3.
                Rate=(int)mDrRatingBar.getRating();
                EntityRate=(int)mClinicRatingBar.getRating();
                sendReview();

                break;
        }
    }

    public void sendReview() {
        // Offline, only a toast is shown and the filled-in form stays on screen.
        if (Utils.isConnectionOn(WriteReviewActivity.this)){
            mSpinKitLayout.setVisibility(View.VISIBLE);

            // Sends the language, token, user id, appointment id, both ratings and the comment,
            // which may be null.
            mServiceApi.SendReview(mPrefsManger.getLang() ,mPrefsManger.getUserToken(), mPrefsManger.getUserID(), AppointmentId, Rate, EntityRate, Comment).enqueue(new Callback<StringData>() {
                @Override
                public void onResponse(Call<StringData> call, Response<StringData> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {

                            // A null body throws here and is only logged, so the screen stays open
                            // with no success message; a null data field is logged as "null".
                            Log.e("SendReview",""+response.body().getData());
                            Toast.makeText(WriteReviewActivity.this,getResources().getString(R.string.Review_Success),Toast.LENGTH_LONG).show();
                            // The box is cleared before finish closes the screen.
                            mMessage.getText().clear();
                            finish();

                        } catch (Exception ex) { Log.e("SendReview Ex / ", "" + ex.getMessage());}
                    }
                    else Utils.makeAToast(WriteReviewActivity.this,getResources().getString(R.string.server_send_failed));
                }

                @Override
                public void onFailure(Call<StringData> call, Throwable t) {
                    // A failed request hides the spinner and keeps the screen, so the user can tap
                    // send again with the same input.
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("ContactInfo Fail / ",""+t.getMessage());
                    Utils.makeAToast(WriteReviewActivity.this,getResources().getString(R.string.server_send_failed));

                }
            });
        } else Utils.makeAToast(WriteReviewActivity.this,getResources().getString(R.string.connection_offline));
    }
}
