/*
 * Shows the reviews of the doctor whose id is in the shared preferences and lets the user post a
 * new one. When the view is created and on every resume, getDoctorCard asks the server whether
 * reviews may be shown. A flag of 1 chains into getReviews, which fills the rating header and
 * hands the list to setupReviewsItems. A flag of 0 hides everything behind a blocked message. The
 * add button opens a dialog that validates input, stores it in the Name, Mail, Rate and Comment
 * fields, then calls SendReview, which reads those fields.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.AddReview.AddReview;
import com.galredor.doctors_world.model.response.DoctorCard.DoctorCard;
import com.galredor.doctors_world.model.response.DoctorReviews.DoctorReviews;
import com.galredor.doctors_world.model.response.DoctorReviews.ReviewsList;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.ReviewsRvAdapter;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorProfile_ReviewsFragment extends RootFragment {

    private TextView mEmpty;
    private LinearLayout mNewReviewLinear;
    private TextView mReviews_TotalRateTv,mReviews_rateTv;
    private RatingBar mReviews_TotalRateIv;
    private RecyclerView mReviewsRv;
    /**
     * Last list received by getReviews and read by setupReviewsItems; null or empty makes the
     * fragment show the no-reviews message instead of the list.
     */
    private List<ReviewsList> mReviewsList;
    private MainActivity mMainActivity;
    private FloatingActionButton mFabBtn;
    /**
     * Last input accepted by the review dialog, kept as fields because SendReview reads them
     * rather than taking parameters; Rate holds the float rating as text, e.g. 4.5f becomes "4.5"
     * and 4f becomes "4.0".
     */
    String Name,Mail,Rate,Comment;

    /**
     * Builds the fragment with an empty argument bundle; which doctor is shown is read from the
     * shared preferences at request time, not from arguments.
     */
    public static DoctorProfile_ReviewsFragment newInstance(int index) {

        Bundle bundle = new Bundle();

        DoctorProfile_ReviewsFragment sampleFragment = new DoctorProfile_ReviewsFragment();
        sampleFragment.setArguments(bundle);

        return sampleFragment;
    }

    /**
     * Requests the doctor card again on every resume, so coming back to this tab reloads the
     * reviews; on first display onViewCreated also issues the same request.
     */
    @Override
    public void onResume() {
        getDoctorCard();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once and kept in fields because the network callbacks and the review
        // dialog update them later.
        View view = inflater.inflate(R.layout.fragment_reviews_doctors, container, false);

        mEmpty = (TextView) view.findViewById(R.id.EmptyReviewsTv);
        mFabBtn = (com.google.android.material.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.fab);
        mReviewsRv = (RecyclerView) view.findViewById(R.id.Reviews_Drs_Rv);
        mReviews_TotalRateIv = (RatingBar) view.findViewById(R.id.Reviews_TotalRateIv);
        mNewReviewLinear = (LinearLayout) view.findViewById(R.id.new_review);
        mReviews_TotalRateTv = (TextView) view.findViewById(R.id.Reviews_TotalRateTv);
        mReviews_rateTv = (TextView) view.findViewById(R.id.Reviews_rateTv);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Used by the connection check and toasts in the request methods, so it has to be set
        // before getDoctorCard runs at the end of this method.
        mMainActivity = (MainActivity) getActivity();

        mEmpty.setTypeface(App.mRalewayRegular);
        mReviews_TotalRateTv.setTypeface(App.mRalewayRegular);
        mReviews_rateTv.setTypeface(App.mRalewayRegular);
        mFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewDialog();
            }
        });

        getDoctorCard();
    }


    /**
     * Start of the load chain: the response's show-review flag chooses between loading the reviews
     * (1) and showing the blocked message (0); any other value leaves the views as they are. A
     * null body or data throws inside the try and is only logged.
     */
    public void getDoctorCard() {
        if(Utils.isConnectionOn(mMainActivity)){

            // The loading layout is a static shared through MainActivity, so each callback below
            // hides it again whatever the outcome.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<DoctorCard> doctorCardCall = MainActivity.mServiceApi.DoctorCard
                    (
                            MainActivity.mPrefsManger.getLang(),
                            MainActivity.mPrefsManger.getUserID(),
                            MainActivity.mPrefsManger.getDrID()
                    );
            doctorCardCall.enqueue(new Callback<DoctorCard>() {

                @Override
                public void onResponse(Call<DoctorCard> call, Response<DoctorCard> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    // Only a 2xx response is read; any other status shows the server-failed toast
                    // and changes no view.
                    if (response.isSuccessful()) {
                        try {
                            DoctorCard mDoctorCard = response.body();

                          if( mDoctorCard.getData().getShowReview()==1)
                            {
                            getReviews();

                            }

                            else if( mDoctorCard.getData().getShowReview()==0)
                            {
                                // The blocked state also hides the add button, so the review
                                // dialog cannot be opened for this doctor.
                                mEmpty.setVisibility(View.VISIBLE);
                                mEmpty.setText(getResources().getString(R.string.Reviews_Blocked));
                                mReviewsRv.setVisibility(View.GONE);
                                mNewReviewLinear.setVisibility(View.GONE);
                                mFabBtn.setVisibility(View.GONE);
                            }





                        } catch (Exception e) {
                            Log.e("DoctorCard Ex / ", e.getMessage() + "");
                        }
                    } else {
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                    }


                }

                @Override
                public void onFailure(Call<DoctorCard> call, Throwable t) {
                    // Network failure or an error while making the request: the spinner is hidden,
                    // the message logged and the user told by toast.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DoctorCard Fail / ", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                }
            });
        }else {

            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Called from getDoctorCard once the show-review flag is 1. Fills the rating header first,
     * then replaces mReviewsList and rebuilds the list.
     */
    public void getReviews() {
        if(Utils.isConnectionOn(mMainActivity)){

            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<DoctorReviews> doctorReviewsCall = MainActivity.mServiceApi.DoctorReviews
                    (
                            MainActivity.mPrefsManger.getLang(),
                            MainActivity.mPrefsManger.getUserID(),
                            MainActivity.mPrefsManger.getDrID()
                    );
            doctorReviewsCall.enqueue(new Callback<DoctorReviews>() {

                @Override
                public void onResponse(Call<DoctorReviews> call, Response<DoctorReviews> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            DoctorReviews mDoctorReviews = response.body();

                            // The rate is turned into a float through its string form, e.g. a rate
                            // of 4.5 becomes "4.5" and then 4.5f; if this throws, the outer catch
                            // also skips the list update below.
                            mReviews_TotalRateIv.setRating(Float.valueOf(String.valueOf(mDoctorReviews.getData().getReviewsRate())));

                            //**** ReviewsRate ****\\

                            try {
                                // Each header text has its own try so that a failure here is only
                                // logged and the other text and the list are still set; with a
                                // count of 12 the text reads " - 12 " followed by the votes
                                // string.
                                mReviews_TotalRateTv.setText(" - "+mDoctorReviews.getData().getReviewsCount() + " " + getResources().getString(R.string.votes));

                            }catch (Exception e){
                                Log.e("mReviews_TotalRateTv",String.valueOf(e));
                            }

                            try {
                                mReviews_rateTv.setText(getResources().getString(R.string.Rating) + " " + mDoctorReviews.getData().getReviewsRate());

                            }catch (Exception e){
                                Log.e("mReviews_TotalRateTv",String.valueOf(e));
                            }

                            //**** ReviewsList ****\\

                            mReviewsList = mDoctorReviews.getData().getReviewsList();

                            setupReviewsItems();

                        } catch (Exception e) {
                            Log.e("DoctorReviews Ex / ", e.getMessage() + "");
                        }
                    } else {
                        // A non-2xx response leaves the list showing whatever it held before.
                        Utils.makeAToast(mMainActivity,"reviews error");
                    }


                }

                @Override
                public void onFailure(Call<DoctorReviews> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DoctorReviews Fail / ", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, "reviews error");
                }
            });
        }else {

            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Rebuilds the list from mReviewsList. On null or empty it shows the no-reviews message and
     * hides the list and its header; otherwise a new layout manager and adapter are attached on
     * each call, replacing the previous ones.
     */
    public void setupReviewsItems() {

        if (mReviewsList == null  || mReviewsList.size()==0){
            mEmpty.setVisibility(View.VISIBLE);
            mEmpty.setText(getResources().getString(R.string.no_Reviews));
            mReviewsRv.setVisibility(View.GONE);
            mNewReviewLinear.setVisibility(View.GONE);

        }else {
            mEmpty.setVisibility(View.GONE);
            mReviewsRv.setVisibility(View.VISIBLE);
            mNewReviewLinear.setVisibility(View.VISIBLE);

            mReviewsRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            ReviewsRvAdapter mReviewsRvAdapter = new ReviewsRvAdapter(getActivity(), mReviewsList);
            mReviewsRv.setAdapter(mReviewsRvAdapter);
            mReviewsRv.setHasFixedSize(true);
            mReviewsRv.setItemAnimator(new DefaultItemAnimator());
        }

    }

    /**
     * Builds a modal review form; setCancelable(false) means back presses and outside taps do not
     * close it, only Cancel or a Submit that passes every check.
     */
    private void showReviewDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_review);
        dialog.setCancelable(false);

        RatingBar mRatingBar = (RatingBar) dialog.findViewById(R.id.Dialog_ReviewRate);
        // Five stars and editable, so the user can set the rating that Submit later checks.
        mRatingBar.setNumStars(5);
        mRatingBar.setFocusable(false);
        mRatingBar.setIsIndicator(false);
        mRatingBar.setEnabled(true);

        final RadioButton mRadioButton = (RadioButton) dialog.findViewById(R.id.DialogRadioButton);
        mRadioButton.setTypeface(App.mRalewayRegular);

        final TextView mReviewName = (TextView) dialog.findViewById(R.id.Dialog_ReviewName);
        mReviewName.setTypeface(App.mRalewayRegular);
        final TextView mReviewMail = (TextView) dialog.findViewById(R.id.Dialog_ReviewMail);
        mReviewMail.setTypeface(App.mRalewayRegular);
        final TextView mReviewComment = (TextView) dialog.findViewById(R.id.Dialog_ReviewComment);
        mReviewComment.setTypeface(App.mRalewayRegular);

        TextView mTVCancelReview = (TextView) dialog.findViewById(R.id.Dialog_ReviewCancel);
        mTVCancelReview.setTypeface(App.mRalewayRegular);
        mTVCancelReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView mTvSubmitReview = (TextView) dialog.findViewById(R.id.Dialog_ReviewSubmit);
        mTvSubmitReview.setTypeface(App.mRalewayRegular);
        mTvSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order comment, mail, name, mail format, confirmation radio,
                // rating, and each tap reports only the first that fails; e.g. an empty comment
                // and an empty name show only the comment error.
                if (TextUtils.isEmpty(mReviewComment.getText().toString())) {
                    mReviewComment.setError(getActivity().getResources().getString(R.string.required_item));
                }
                else if (TextUtils.isEmpty(mReviewMail.getText().toString())) {
                    mReviewMail.setError(getActivity().getResources().getString(R.string.required_item));
                }
                else if (TextUtils.isEmpty(mReviewName.getText().toString())) {
                    mReviewName.setError(getActivity().getResources().getString(R.string.required_item));
                }
                else if (!isValidEmail(mReviewMail.getText().toString())) {
                    mReviewMail.setError(getActivity().getResources().getString(R.string.email_wrong_valid_title));
                }
                else if (mRadioButton.isChecked() == false) {

                    mRadioButton.setError(getActivity().getResources().getString(R.string.check));
                }

                else if (mRatingBar.getRating() == 0.0f ) {
                    Utils.makeAToast(getActivity(), getResources().getString(R.string.one_star));

                }
                else {

                    // Values go into fields first because SendReview reads them from there; the
                    // dialog closes right after the request is queued, without waiting for its
                    // result.
                    Name = mReviewName.getText().toString();
                    Mail = mReviewMail.getText().toString();
                    Comment =  mReviewComment.getText().toString();
                    Rate =  String.valueOf(mRatingBar.getRating());


                    SendReview();
                    dialog.dismiss();
                }

            }
        });

        // Window parameters are copied from the dialog's window, set to full width and content
        // height, and applied after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Posts the stored dialog values together with the user and doctor ids from the preferences.
     * Success only shows a toast; the reviews list is not reloaded here and changes on the next
     * getReviews.
     */
    private void SendReview() {
        if(Utils.isConnectionOn(mMainActivity)){

            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<AddReview> addReviewCall = MainActivity.mServiceApi.AddReview
                    (
                            Name,Mail,Rate,Comment,
                            MainActivity.mPrefsManger.getUserID(),
                            MainActivity.mPrefsManger.getDrID()
                    );
            addReviewCall.enqueue(new Callback<AddReview>() {

                @Override
                public void onResponse(Call<AddReview> call, Response<AddReview> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            AddReview data = response.body();

                            Toast.makeText(getActivity(),getResources().getString(R.string.add_Review_success), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            Log.e("ContactInfo Ex / ", e.getMessage() + "");
                        }
                    } else {
                        // A non-2xx answer is reported as a send failure and the dialog input is
                        // not kept anywhere but the fields.
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_send_failed));
                    }


                }

                @Override
                public void onFailure(Call<AddReview> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    Log.e("ContactInfo Fail / ", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_send_failed));

                }
            });
        }else {

            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * True only when the whole text matches the platform email pattern, not when just a part of it
     * does.
     */
    private boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }



    /**
     * Returns false so the touch event is reported as not handled by this fragment.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

}
