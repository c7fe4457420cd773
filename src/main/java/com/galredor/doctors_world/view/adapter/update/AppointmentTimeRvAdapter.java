/*
 * Renders one day's time slots as a vertical list of labels, each coloured by its Appointment's
 * status and selection. The owning day adapter builds it with the slot list and reads mTimeList
 * back to map a tapped position to its Appointment.
 */
package com.galredor.doctors_world.view.adapter.update;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.doctorProfile.Appointment;

import java.util.List;

/**
 * doctor appointments time rv Adapter
 */
public class AppointmentTimeRvAdapter extends RecyclerView.Adapter<AppointmentTimeRvAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Public so the day adapter can look up the tapped slot; rows follow this list's order.
     */
    public List<Appointment> mTimeList;

    public Appointment getValueAt(int position) {
        return mTimeList.get(position);
    }

    public AppointmentTimeRvAdapter(Context context, List<Appointment> timeList) {
        this.mContext = context;
        this.mTimeList = timeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_appointment_time_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Appointment currentTime = getValueAt(position);

        holder.mNameTv.setTypeface(App.mRalewayBlack);
        holder.mNameTv.setText(currentTime.getTime());

        // Any non-zero status is drawn struck through in grey, whatever its selection.
        if (currentTime.getStatus() != 0) {
            holder.mNameTv.setPaintFlags(holder.mNameTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMediumGrey));
        } else {
            // Clearing all paint flags removes strike-through left from a recycled row. Free slots
            // are deep red when selected and cyan otherwise.
            holder.mNameTv.setPaintFlags(0);
            if (currentTime.isSelected())
                holder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.deep_red));
            else
                holder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorCyan));
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {



        private final TextView mNameTv;

        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mNameTv = (TextView) view.findViewById(R.id.appointment_timeTv);

        }

    }

}
