/*
 * Renders doctors as cards in a RecyclerView, one card per list entry. The constructor keeps the
 * context and the caller's list. onCreateViewHolder inflates a view_doctor_card whose views the
 * ViewHolder looks up once. onBindViewHolder then fills those views from the Doctor at each
 * position. The favourite icon, rating bar and rating text are hidden on every bind, so these
 * cards show only the name, speciality, about text, address and picture.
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
import com.galredor.doctors_world.model.response.hospitalProfile.Doctor;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class DoctorsRvAdapter extends RecyclerView.Adapter<DoctorsRvAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. Its size is the item count, so it must be non-null, and
     * changes made to it reach the screen only after a notify call on the adapter.
     */
    private List<Doctor> mDoctorList;
    private int itemWidth;
    /**
     * Read while binding only to fetch the R.string.Dr prefix for the name.
     */
    private Context mContext;

    /**
     * Returns the doctor at a position; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public Doctor getValueAt(int position) {
        return mDoctorList.get(position);
    }

    public DoctorsRvAdapter(Context context, List<Doctor> doctorList) {
        mContext = context;
        mDoctorList = doctorList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the card itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doctor_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDoctorList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Doctor doctor = getValueAt(position);

        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        // The name line is the R.string.Dr text, one space, then the doctor's name.
        holder.mDoctorNameTv.setText(mContext.getResources().getString(R.string.Dr)+ " " + doctor.getName());

        holder.mAboutTv.setTypeface(App.mRalewayRegular);
        holder.mAboutTv.setText(doctor.getAbout_me());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        // Job title and category name are joined by a single space into one speciality line.
        holder.mDoctorSpecialityTv.setText(doctor.getJob_title()+" "+doctor.getCategoryName());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(doctor.getAddress());

        // place_holder_img is handed to Utils.loadImage as the placeholder for the doctor's
        // picture.
        Utils.loadImage(doctor.getImage(), holder.mDoctorPicIv,R.drawable.place_holder_img);
        // These views are hidden on every bind, so a recycled card never shows a favourite icon,
        // stars or rating text.
        holder.mDoctorFavIv.setVisibility(View.GONE);

        holder.mDoctorRate.setVisibility(View.GONE);

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(doctor.getAddress());

        holder.mRatingTv.setVisibility(View.GONE);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mDoctorNameTv, mDoctorSpecialityTv,
                mDoctorTagsTv,mDoctorAddressTv,mRatingTv,mAboutTv,
                mBookingTv;
        private final ImageView mDoctorPicIv,mDoctorFavIv;
        private final RatingBar mDoctorRate;

        /**
         * Each view is found once per inflated card, and every later bind of this holder reuses
         * the cached references.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAboutTv = mView.findViewById(R.id.DoctorCardAboutme);
            mDoctorNameTv = mView.findViewById(R.id.DoctorCardName);
            mDoctorSpecialityTv = mView.findViewById(R.id.DoctorCardSpeciality);
            mDoctorTagsTv = mView.findViewById(R.id.DoctorCardLevel);
            mDoctorAddressTv = mView.findViewById(R.id.DoctorCard_AddressTv);
            mRatingTv = mView.findViewById(R.id.DoctorCardRateTv);
            mBookingTv = mView.findViewById(R.id.DoctorCard_BookingBtn);
            mDoctorPicIv = mView.findViewById(R.id.DoctorCardPic);
            mDoctorFavIv = mView.findViewById(R.id.DoctorCard_FavIv);
            mDoctorRate = mView.findViewById(R.id.DoctorCardRate);
        }
    }
}
