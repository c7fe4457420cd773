/*
 * Lists notifications in a RecyclerView and opens a screen for each one when it is tapped. The
 * item's numeric type, 1 to 5, chooses both how onBindViewHolder fills the row and which activity
 * the click listener starts, so a new type needs a branch in both places. Types 2 and 3 are
 * handled the same way in both places, and any other type sets no text and starts nothing. Each
 * bind replaces the row's click listener with one that captures that item, so a reused row opens
 * the item it currently shows.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.NotificationList.Datum;
import com.galredor.doctors_world.view.activity.AppointmentBookingStatusActivity;
import com.galredor.doctors_world.view.activity.More.NotificationDetailsActivity;
import com.galredor.doctors_world.view.activity.More.NotificationPatientActivity;
import com.galredor.doctors_world.view.activity.WriteReviewActivity;

import java.util.List;

public class NotificationRvAdapter extends RecyclerView.Adapter<NotificationRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Datum> mNotifiactionList;
    private Class activity;

    public Datum getValueAt(int position) {
        return mNotifiactionList.get(position);
    }

    public NotificationRvAdapter(Context mContext, List<Datum> mNotifiactionList) {
        this.mContext = mContext;
        this.mNotifiactionList = mNotifiactionList;
    }

    @Override
    public NotificationRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_notifications_item, parent, false);
        return new NotificationRvAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so items added to the caller's list appear
        // once the adapter is notified.
        return mNotifiactionList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum item = getValueAt(position);

        // Typefaces are applied on every bind, not once in the ViewHolder, so each row reads
        // App.mRalewayRegular at bind time.
        holder.mNotifiactionTitleTv.setTypeface(App.mRalewayRegular);
        holder.mNotifiactionDescTv.setTypeface(App.mRalewayRegular);

        if (item.getType() == 1) {
            holder.mNotifiactionTitleTv.setText(item.getTitle());
            // The description is hidden here, and types 2 and 3 show it again for a reused
            // holder.
            holder.mNotifiactionDescTv.setVisibility(View.GONE);

        } else if (item.getType() == 2) {
            holder.mNotifiactionTitleTv.setText(item.getTitle());
            holder.mNotifiactionDescTv.setText(item.getContent());
            holder.mNotifiactionDescTv.setVisibility(View.VISIBLE);

        } else if (item.getType() == 3) {
            holder.mNotifiactionTitleTv.setText(item.getTitle());
            holder.mNotifiactionDescTv.setText(item.getContent());
            holder.mNotifiactionDescTv.setVisibility(View.VISIBLE);

        } else if (item.getType() == 4) {
            // Type 4 joins the title and the doctor name with one space, so title A and doctor B
            // give "A B".
            holder.mNotifiactionTitleTv.setText(item.getTitle() + " " + item.getDoctorName());
            holder.mNotifiactionDescTv.setVisibility(View.GONE);

        } else if (item.getType() == 5) {
            holder.mNotifiactionTitleTv.setText(item.getTitle());
            holder.mNotifiactionDescTv.setVisibility(View.GONE);
        }

        // The listener sits on the Notification_Item layout, so only taps inside that view count.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are separate if statements, but a type can match at most one of them, so a
                // tap starts at most one activity.
                if (item.getType() == 1) {
                    Intent intent = new Intent(mContext, NotificationPatientActivity.class);
                    // The extras use plain string keys, so renaming one here changes the name the
                    // opened activity receives.
                    intent.putExtra("PatientName", item.getPatientName());
                    intent.putExtra("NotificationTitle", item.getTitle());
                    intent.putExtra("NotificationDesc", item.getContent());
                    mContext.startActivity(intent);
                }

                if (item.getType() == 2) {
                    Intent intent = new Intent(mContext, AppointmentBookingStatusActivity.class);
                    intent.putExtra("AppointmentId", item.getAppointmentId());
                    // Types 2 and 3 both send booking type 1 together with the appointment id.
                    intent.putExtra(AppointmentBookingStatusActivity.KEY_BOOKING_TYPE,
                            1);
                    mContext.startActivity(intent);
                }

                if (item.getType() == 3) {
                    Intent intent = new Intent(mContext, AppointmentBookingStatusActivity.class);
                    intent.putExtra("AppointmentId", item.getAppointmentId());
                    intent.putExtra(AppointmentBookingStatusActivity.KEY_BOOKING_TYPE,
                            1);
                    mContext.startActivity(intent);
                }

                if (item.getType() == 4) {
                    Intent intent = new Intent(mContext, WriteReviewActivity.class);
                    // Sends the same three extras that PreviousAppointmentRvAdapter sends to
                    // WriteReviewActivity, where DoctorName comes from getDoctor().
                    intent.putExtra("PatientName", item.getPatientName());
                    intent.putExtra("DoctorName", item.getDoctorName());
                    intent.putExtra("AppointmentId", item.getAppointmentId());
                    mContext.startActivity(intent);
                }

                if (item.getType() == 5) {
                    // Type 5 sends only the title and content, under the same key names type 1
                    // uses for them.
                    Intent intent = new Intent(mContext, NotificationDetailsActivity.class);
                    intent.putExtra("NotificationTitle", item.getTitle());
                    intent.putExtra("NotificationDesc", item.getContent());
                    mContext.startActivity(intent);
                }

            }
        });

    }

    /**
     * Caches the row layout and its two text views so that a bind only sets values and does not
     * look the views up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private final LinearLayout mItem;
        private final TextView mNotifiactionTitleTv;
        private final TextView mNotifiactionDescTv;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mItem = (LinearLayout) view.findViewById(R.id.Notification_Item);
            mNotifiactionTitleTv = (TextView) view.findViewById(R.id.Notification_Title);
            mNotifiactionDescTv = (TextView) view.findViewById(R.id.Notification_Desc);
        }

    }

}
