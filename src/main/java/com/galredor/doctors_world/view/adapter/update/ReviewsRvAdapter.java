/*
 * Lists reviews in a RecyclerView, each with the reviewer name, comment, date, star rating and an
 * optional reply block. onCreateViewHolder inflates view_review_item, and the ViewHolder caches
 * both the review views and the reply views. onBindViewHolder fills them from the Review at each
 * position. The reply block shows the replying doctor, the reply text and its date only when the
 * review carries a reply; otherwise it is hidden.
 */
package com.galredor.doctors_world.view.adapter.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.hospitalProfile.Replay;
import com.galredor.doctors_world.model.response.hospitalProfile.Review;

import java.util.List;

public class ReviewsRvAdapter extends RecyclerView.Adapter<ReviewsRvAdapter.ViewHolder> {

    /**
     * Public and held by reference; it must be non-null because its size is the item count.
     */
    public List<Review> mReviewList;
    private Context mContext;

    /**
     * Throws IndexOutOfBoundsException when the position is outside the list.
     */
    public Review getValueAt(int position) {
        return mReviewList.get(position);
    }

    public ReviewsRvAdapter(Context context, List<Review> reviewList) {
        mContext = context;
        mReviewList = reviewList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can attach the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_review_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mReviewList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Review review = getValueAt(position);

        holder.mNameTv.setTypeface(App.mRalewayRegular);
        holder.mNameTv.setText(review.getName());

        holder.mContentTv.setTypeface(App.mRalewayRegular);
        holder.mContentTv.setText(review.getComment());

        holder.mDateTv.setTypeface(App.mRalewayRegular);
        // The date string is shown exactly as the Review holds it, with no formatting.
        holder.mDateTv.setText(review.getDate());

        // setRating takes a primitive float, so a null rate is skipped rather than unboxed.
        if (review.getRate() != null){
            holder.mRatingBar.setRating(review.getRate());
        }

        // A non-null reply makes the block visible and fills it. Otherwise the block is set GONE,
        // which also hides a reply left on a recycled holder.
        if (review.getReply() != null){
            Replay replay = review.getReply();

            holder.mReplayLayout.setVisibility(View.VISIBLE);

            holder.mReplayNameTv.setTypeface(App.mRalewayRegular);
            // The reply's doctor value is shown as the author of the reply.
            holder.mReplayNameTv.setText(replay.getDoctor());

            holder.mReplayContentTv.setTypeface(App.mRalewayRegular);
            holder.mReplayContentTv.setText(replay.getReply());

            holder.mReplayDateTv.setTypeface(App.mRalewayRegular);
            holder.mReplayDateTv.setText(replay.getDate());
        }else {
            holder.mReplayLayout.setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        private final TextView mNameTv;
        private final TextView mContentTv;
        private final TextView mDateTv;
        private final RatingBar mRatingBar;

        private final LinearLayout mReplayLayout;

        private final TextView mReplayNameTv;
        private final TextView mReplayContentTv;
        private final TextView mReplayDateTv;

        /**
         * Finds all eight child views once per inflated item, so each bind only sets their
         * contents and visibility.
         */
        public ViewHolder(View view) {

            super(view);

            mView = view;

            mNameTv = mView.findViewById(R.id.review_item_nameTv);
            mContentTv = mView.findViewById(R.id.review_item_contentTv);
            mDateTv = mView.findViewById(R.id.review_item_timeStampTv);
            mRatingBar = mView.findViewById(R.id.review_item_rateBar);

            mReplayLayout = mView.findViewById(R.id.review_item_replayLayout);

            mReplayNameTv = mView.findViewById(R.id.review_item_replayNameTv);
            mReplayContentTv = mView.findViewById(R.id.review_item_replayContentTv);
            mReplayDateTv = mView.findViewById(R.id.review_item_replayTimeStampTv);
        }
    }

}
