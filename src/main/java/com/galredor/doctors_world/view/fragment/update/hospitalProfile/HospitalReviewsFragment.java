/*
 * Fills the Reviews tab of a hospital profile from the profile its host activity already holds,
 * and makes no request of its own. onCreateView finds the views and onViewCreated fills them:
 * first the rating summary from the card info, then a vertical list of reviews. An empty message
 * replaces the list when there are no reviews.
 */
package com.galredor.doctors_world.view.fragment.update.hospitalProfile;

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
import com.galredor.doctors_world.model.response.hospitalProfile.CardInfo;
import com.galredor.doctors_world.model.response.hospitalProfile.HospitalProfile;
import com.galredor.doctors_world.model.response.hospitalProfile.Review;
import com.galredor.doctors_world.view.activity.update.HospitalProfileActivity;
import com.galredor.doctors_world.view.adapter.update.ReviewsRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The hospital profile's Reviews tab: the hospital's rating, how many rated it, and each review
 * with its reply.
 */
public class HospitalReviewsFragment extends Fragment {

    private TextView mReviewTitle, mRatingTitle, mEmptyTv;
    private RatingBar mRatingBar;
    private RecyclerView mReviewsRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_reviews, container, false);
        mReviewTitle = view.findViewById(R.id.doctor_reviews_fragment_reviewTitle);
        mRatingTitle = view.findViewById(R.id.doctor_reviews_fragment_rateMsgTv);
        mEmptyTv = view.findViewById(R.id.doctor_reviews_fragment_emptyReview);
        mRatingBar = view.findViewById(R.id.doctor_reviews_fragment_rateBar);
        mReviewsRv = view.findViewById(R.id.doctor_reviews_fragment_reviewsRv);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment works only inside HospitalProfileActivity, and that activity's profile must
        // be loaded before this view is created. Any other host fails on the cast.
        HospitalProfileActivity activity = (HospitalProfileActivity) getActivity();
        HospitalProfile hospitalProfile = activity.mHospitalProfile;
        List<Review> reviewList = new ArrayList<>();
        // A null review list counts as empty, so the empty message shows instead of the list.
        if (hospitalProfile.getReviews() != null) {
            reviewList = hospitalProfile.getReviews();
        }

        mReviewTitle.setTypeface(App.mRalewayRegular);
        mRatingTitle.setTypeface(App.mRalewayRegular);

        CardInfo cardInfo = hospitalProfile.getCardInfo();
        // Without card info or a total rate, the summary text and the stars keep what the layout
        // gives them.
        if (cardInfo != null && cardInfo.getTotalRate() != null) {
            // The summary puts spaces around the review count. For example, a total of 12 reviews
            // gives the rateMsg1 text, a space, 12, a space and then the visitors text.
            mRatingTitle.setText(getResources().getString(R.string.rateMsg1)
                    .concat(" ")
                    .concat(String.valueOf(cardInfo.getTotalReviews()))
                    .concat(" ")
                    .concat(getResources().getString(R.string.visitors)));
            mRatingBar.setRating(cardInfo.getTotalRate());
        }

        mReviewsRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mReviewsRv.setAdapter(new ReviewsRvAdapter(activity, reviewList));
        // Nested scrolling is off, so a scrolling parent moves the list together with the rest of
        // the page.
        mReviewsRv.setNestedScrollingEnabled(false);
        mReviewsRv.setItemAnimator(new DefaultItemAnimator());

        // Exactly one of the two is visible: the list or the empty message.
        mReviewsRv.setVisibility(reviewList.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyTv.setVisibility(reviewList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
