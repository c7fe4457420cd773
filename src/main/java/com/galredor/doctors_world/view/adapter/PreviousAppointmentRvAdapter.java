/*
 * Shows past appointments in a RecyclerView, one row per item. Each row holds doctor details, up
 * to two phone numbers, a reservation-type label, a status button and the doctor's picture.
 * onBindViewHolder fills the row from the item at the position, shows or hides the phone rows,
 * sets the label, and styles the button by status; for status 1 the button opens
 * WriteReviewActivity. A tap anywhere on the row calls back into the owning AppointmentsFragment
 * with the row position, so the fragment looks up the item itself. The context given to the
 * constructor must be a MainActivity, because every bind casts it.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.GetAppointments.PreviousAppoint;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.WriteReviewActivity;
import com.galredor.doctors_world.view.fragment.AppointmentsFragment;

import java.util.List;

public class PreviousAppointmentRvAdapter extends RecyclerView.Adapter<PreviousAppointmentRvAdapter.ViewHolder> {

    private Context mContext;
    private List<PreviousAppoint> mDataList;
    private AppointmentsFragment mFragment;
    private MainActivity mMainActivity;

    private Double Lat = null;
    private Double Lng = null;

    public PreviousAppointmentRvAdapter(Context mContext, List<PreviousAppoint> mDataList,
                                        AppointmentsFragment mFragment) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mFragment = mFragment;
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public PreviousAppoint getValueAt(int position) {
        return mDataList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the right layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_previous_appointments, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mMainActivity = (MainActivity) mContext;

        final PreviousAppoint item = getValueAt(position);

        // Each coordinate read has its own try block, so a failure on one is only logged under the
        // tag Lat or Lng and the rest of the row still binds.
        try {
            Lat = item.getLatitude();
        } catch (Exception e) {
            Log.e("Lat", "" + e.getMessage());
        }

        try {
            Lng = item.getLongitude();
        } catch (Exception e) {
            Log.e("Lng", "" + e.getMessage());
        }

        // Each text view gets App.mRalewayRegular on every bind before its text is set.
        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorNameTv.setText(item.getDoctor());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorSpecialityTv.setText(item.getSpeciality());

        holder.mDoctorDateTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorDateTv.setText(item.getDate());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getAddress());

        // A null or empty number hides its whole row; a number shows it again, so a reused holder
        // never stays hidden for an item that has a number.
        if (item.getPhone1() != null && !item.getPhone1().isEmpty()) {
            holder.mPhone1.setVisibility(View.VISIBLE);
            holder.mPhone1Tv.setTypeface(App.mRalewayRegular);
            holder.mPhone1Tv.setText(item.getPhone1());
        } else {
            holder.mPhone1.setVisibility(View.GONE);
        }
        if (item.getPhone2() != null && !item.getPhone2().isEmpty()) {
            holder.mPhone2.setVisibility(View.VISIBLE);
            holder.mPhone2Tv.setTypeface(App.mRalewayRegular);
            holder.mPhone2Tv.setText(item.getPhone2());
        } else {
            holder.mPhone2.setVisibility(View.GONE);
        }

        // A null reservation type, or a value other than 0 or 1, leaves the label empty.
        holder.mTypeTv.setText("");
        // The null check comes first because comparing a null Integer with == 0 would unbox it and
        // throw NullPointerException.
        if (item.getReservationType() != null) {
            if (item.getReservationType() == 0) {
                holder.mTypeTv.setTypeface(App.mRalewayRegular);
                holder.mTypeTv.setText(mContext.getResources().getString(R.string.AppointmentAction));
            } else if (item.getReservationType() == 1) {
                holder.mTypeTv.setTypeface(App.mRalewayRegular);
                holder.mTypeTv.setText(mContext.getResources().getString(R.string.FiFoAction));
            }
        }

        // Status 3 turns the button into a grey cancelled label, with AddressColorTxt text on a
        // colorLightGrey background.
        if (item.getStatus() == 3) {
            holder.mBtnTv.setText(mContext.getResources().getString(R.string.cancelled));
            holder.mBtnTv.setTextColor(mContext.getResources().getColor(R.color.AddressColorTxt));
            holder.mBtnTv.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGrey));
            holder.mBtnTv.setTypeface(App.mRalewayRegular);
            holder.mBtnTv.setOnClickListener(null);
        }

        // Only status 1 sets a click listener on the button; status 3 clears the one a reused
        // holder may keep from an earlier item.
        if (item.getStatus() == 1) {
            // Status 1 turns the button into an accent-coloured Write Review action, with
            // colorWhite text on a colorAccent background.
            holder.mBtnTv.setText(mContext.getResources().getString(R.string.WriteReview));
            holder.mBtnTv.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.mBtnTv.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mBtnTv.setTypeface(App.mRalewayRegular);

            holder.mBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the item's id under AppointmentId, the same key NotificationRvAdapter
                    // uses when it opens WriteReviewActivity.
                    Intent intent = new Intent(mContext, WriteReviewActivity.class);
                    intent.putExtra("PatientName", item.getPatientName());
                    intent.putExtra("DoctorName", item.getDoctor());
                    intent.putExtra("AppointmentId", item.getId());
                    mContext.startActivity(intent);
                }
            });

        }

        // The picture is requested on every bind, with place_holder_img passed along, so a reused
        // row asks for the current doctor's image.
        Utils.loadImage(item.getDoctorImage()
                , holder.mDoctorPicIv, R.drawable.place_holder_img);

        // Passes the position captured when this row was bound, not a value read at the moment of
        // the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFragment.recycleItemClick(position);
            }
        });

    }

    /**
     * Finds every view of the row once at creation, including the two phone layouts that
     * onBindViewHolder shows or hides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final LinearLayout mPhone1, mPhone2;
        private final TextView mPhone1Tv, mPhone2Tv, mTypeTv;
        private final TextView mDoctorNameTv, mDoctorSpecialityTv, mDoctorDateTv, mDoctorAddressTv, mBtnTv;
        private final ImageView mDoctorPicIv;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mPhone1 = (LinearLayout) view.findViewById(R.id.PreviousAppointment_Phone1Linear);
            mPhone2 = (LinearLayout) view.findViewById(R.id.PreviousAppointment_Phone2Linear);
            mPhone1Tv = (TextView) view.findViewById(R.id.PreviousAppointment_Phone1Tv);
            mPhone2Tv = (TextView) view.findViewById(R.id.PreviousAppointment_Phone2Tv);
            mTypeTv = (TextView) view.findViewById(R.id.PreviousAppointment_TypeTv);
            mDoctorNameTv = (TextView) view.findViewById(R.id.PreviousAppointment_NameTv);
            mDoctorSpecialityTv = (TextView) view.findViewById(R.id.PreviousAppointment_SpecialityTv);
            mDoctorDateTv = (TextView) view.findViewById(R.id.PreviousAppointment_DateTv);
            mDoctorAddressTv = (TextView) view.findViewById(R.id.PreviousAppointment_AddressTv);
            mBtnTv = (TextView) view.findViewById(R.id.PreviousAppointment_BtnTv);
            mDoctorPicIv = (ImageView) view.findViewById(R.id.PreviousAppointment_ProfileIv);
        }
    }

}
