/*
 * Shows hospitals as cards in a RecyclerView, one card per list entry. The adapter keeps the
 * caller's list and a context used for string resources. onCreateViewHolder inflates
 * view_hospital_card and the ViewHolder caches its views. onBindViewHolder writes the name,
 * address, review-count line, star rating and logo from the Hospital at each position.
 */
package com.galredor.doctors_world.view.adapter.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.home.Hospital;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class HomeHospitalsRvAdapter extends RecyclerView.Adapter<HomeHospitalsRvAdapter.ViewHolder> {

    /**
     * Public and held by reference. Its size drives getItemCount, so it must be non-null, and any
     * change to it needs a notify call before the list refreshes.
     */
    public List<Hospital> mHospitalList;
    private Context mContext;

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Hospital getValueAt(int position) {
        return mHospitalList.get(position);
    }

    public HomeHospitalsRvAdapter(Context context, List<Hospital> hospitalList) {
        mContext = context;
        mHospitalList = hospitalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_hospital_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mHospitalList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Hospital hospital = getValueAt(position);

        holder.mHospitalNameTv.setTypeface(App.mRalewayRegular);
        holder.mHospitalNameTv.setText(hospital.getName());

        holder.mAddressTv.setTypeface(App.mRalewayRegular);
        holder.mAddressTv.setText(hospital.getAddress());


        holder.mRatingTv.setTypeface(App.mRalewayRegular);
        // Builds rateMsg1, a space, the review count, a space, then visitors. With 12 reviews the
        // line reads the localized rateMsg1 text, 12, then the localized visitors text.
        holder.mRatingTv.setText( mContext.getResources().getString(R.string.rateMsg1)
                .concat(" ")
                .concat(String.valueOf(hospital.getTotalReviews()))
                .concat(" ")
                .concat(mContext.getResources().getString(R.string.visitors)));
        // The null check guards the unboxing of the rate. A hospital without a rate shows no
        // stars.
        if (hospital.getTotalRate() != null){
            holder.mRatingBar.setRating(hospital.getTotalRate());
        } else {
            // Setting zero explicitly also clears stars left on a recycled card by an earlier
            // hospital.
            holder.mRatingBar.setRating(0);
        }

        // place_holder_color is passed as the placeholder alongside the logo URL.
        Utils.loadImage(hospital.getLogo(), holder.mHospitalLogoIv, R.drawable.place_holder_color);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mHospitalNameTv, mRatingTv,mAddressTv;
        private final ImageView mHospitalLogoIv;
        private final RatingBar mRatingBar;

        /**
         * Caches the five card views once so that binding never searches the card again.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mHospitalLogoIv = mView.findViewById(R.id.HospitalCardPic);
            mHospitalNameTv = mView.findViewById(R.id.HospitalCardName);
            mRatingBar = mView.findViewById(R.id.HospitalCardRate);
            mRatingTv = mView.findViewById(R.id.HospitalCardRateTv);
            mAddressTv = mView.findViewById(R.id.HospitalCard_AddressTv);
        }
    }

}
