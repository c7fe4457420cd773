/*
 * Shows doctor reviews in a RecyclerView, one row per review. Each row holds the reviewer's name,
 * the numeric rate, the comment, the creation date and a star bar. onCreateViewHolder inflates
 * view_old_review_item, and the ViewHolder finds the five views once. onBindViewHolder then copies
 * the review at the given position into them, applying App.mRalewayRegular to each text view on
 * every bind.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorReviews.ReviewsList;

import java.util.List;

public class ReviewsRvAdapter extends RecyclerView.Adapter<ReviewsRvAdapter.ViewHolder> {

    private Context mContext;
    private List<ReviewsList> mReviewsList;

    public ReviewsList getValueAt(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return mReviewsList.get(position);
    }

    public ReviewsRvAdapter(Context mContext, List<ReviewsList> mReviewsList) {
        this.mContext = mContext;
        this.mReviewsList = mReviewsList;
    }

    @Override
    public ReviewsRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_old_review_item, parent, false);
        return new ReviewsRvAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count follows that list once the adapter is
        // notified of changes.
        return mReviewsList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ReviewsList mItem = getValueAt(position);

        holder.mReviewTitleTv.setTypeface(App.mRalewayRegular);
        holder.mReviewTitleTv.setText(mItem.getName());

        holder.mReviewNumTv.setTypeface(App.mRalewayRegular);
        // The label shows the full rate, for example "4.5", and so does the bar below.
        holder.mReviewNumTv.setText(String.valueOf(mItem.getRate()));

        holder.mReviewDescTv.setTypeface(App.mRalewayRegular);
        holder.mReviewDescTv.setText(mItem.getComment());

        holder.mReviewDateTv.setTypeface(App.mRalewayRegular);
        // The creation date is shown exactly as the model returns it; nothing here formats it.
        holder.mReviewDateTv.setText(mItem.getCreatedAt());

        // A rate of 4.5 fills four and a half stars; a null rate throws NullPointerException.
        holder.mReviewRate.setRating(mItem.getRate().floatValue());

    }

    /**
     * Caches the four text views and the RatingBar so that each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private final TextView mReviewTitleTv;
        private final TextView mReviewDescTv;
        private final TextView mReviewDateTv;
        private final TextView mReviewNumTv;
        private final RatingBar mReviewRate;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mReviewTitleTv = (TextView) view.findViewById(R.id.ReviewTitle);
            mReviewDescTv = (TextView) view.findViewById(R.id.ReviewDesc);
            mReviewDateTv = (TextView) view.findViewById(R.id.ReviewDate);
            mReviewNumTv = (TextView) view.findViewById(R.id.ReviewRateNum);
            mReviewRate = (RatingBar) view.findViewById(R.id.ReviewRate);
        }

    }

}
