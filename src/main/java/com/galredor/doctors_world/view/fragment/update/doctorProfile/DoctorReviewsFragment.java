/*
 * Shows a doctor's overall rating, a visitor-count message and the list of reviews, or an
 * empty-state text when there are no reviews. Everything is read in onViewCreated from the
 * DoctorProfile held by the hosting DoctorProfileActivity; onCreateView only binds the widgets.
 */
package com.galredor.doctors_world.view.fragment.update.doctorProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.Review;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.adapter.update.ReviewsRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoctorReviewsFragment extends Fragment {


    private DoctorProfile mDoctorProfile;
    private DoctorProfileActivity mDoctorProfileActivity;

    //Review Rv adapter
    private ReviewsRvAdapter mReviewsRvAdapter;

    //list of Review
    private List<Review> mReviewList;



    //widgets
    private TextView mReviewTitle,
            mRatingTitle,
            mEmptyTv;

    private RatingBar mRatingBar;

    private RecyclerView mReviewsRv;



    /************************** Implemented Methods ******************************************/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the host is DoctorProfileActivity; onViewCreated repeats it.
        mDoctorProfileActivity=(DoctorProfileActivity) getActivity();
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_doctor_reviews, container, false);

        //init the view and associated widgets
        mReviewTitle=view.findViewById(R.id.doctor_reviews_fragment_reviewTitle);
        mRatingTitle=view.findViewById(R.id.doctor_reviews_fragment_rateMsgTv);
        mEmptyTv=view.findViewById(R.id.doctor_reviews_fragment_emptyReview);
        mRatingBar=view.findViewById(R.id.doctor_reviews_fragment_rateBar);
        mReviewsRv=view.findViewById(R.id.doctor_reviews_fragment_reviewsRv);



        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //init the item of the activity
        mDoctorProfileActivity= (DoctorProfileActivity) getActivity();
        mDoctorProfile=mDoctorProfileActivity.mDoctorProfile;
        // Starts as an empty list so that a null reviews field still gives the adapter a list;
        // after this, mReviewList is never null.
        mReviewList=new ArrayList<>();

        if (mDoctorProfile.getReviews()!=null)
        {
            mReviewList=mDoctorProfile.getReviews();
        }

        //set the widget fonts
        mReviewTitle.setTypeface(App.mRalewayRegular);
        mRatingTitle.setTypeface(App.mRalewayRegular);

        //init the rate info
        if (mDoctorProfile.getCardInfo()!=null)
        {

            // The visitor message appears only when a total rate exists, because it is gated on
            // getTotalRate() rather than on the visitor count.
            if (mDoctorProfile.getCardInfo().getTotalRate()!=null)
            {
                //visitor info
                mRatingTitle.setText(getResources().getString(R.string.rateMsg1)
                        .concat(" ")
                        .concat(String.valueOf(mDoctorProfile.getCardInfo().getVisitors()))
                            .concat(" ")
                        .concat(getResources().getString(R.string.visitors))
                    );
            }


            if (mDoctorProfile.getCardInfo().getTotalRate()!=null)
            {
                //set the rating value
                mRatingBar.setRating(mDoctorProfile.getCardInfo().getTotalRate());
            }
        }



        //init the adapter
        mReviewsRvAdapter=new ReviewsRvAdapter(getActivity(),mReviewList);

        //init the recycler view Ui Elements
        mReviewsRv.setLayoutManager(new LinearLayoutManager(mDoctorProfileActivity,
                LinearLayoutManager.VERTICAL, false));
        mReviewsRv.setAdapter(mReviewsRvAdapter);
        // Nested scrolling is off so that an enclosing scrolling parent handles the scroll.
        mReviewsRv.setNestedScrollingEnabled(false);
        mReviewsRv.setItemAnimator(new DefaultItemAnimator());



        // Empty reviews hide the list and show mEmptyTv; otherwise the list is shown and mEmptyTv
        // is hidden.
        if (mReviewList==null||mReviewList.isEmpty())
        {
           mReviewsRv.setVisibility(View.GONE);
           mEmptyTv.setVisibility(View.VISIBLE);
        }else {

            mReviewsRv.setVisibility(View.VISIBLE);
            mEmptyTv.setVisibility(View.GONE);
        }



    }//on view created






}
