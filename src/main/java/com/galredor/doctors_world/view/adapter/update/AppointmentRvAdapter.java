/*
 * Lays out a doctor's working days as fixed-width cards, each with a nested list of time slots,
 * and turns taps into booking actions on DoctorAppointmentsFragment. The workType given at
 * construction picks the mode. With 1, first in first out, the Book button sends the day's start
 * time and English date, and slot taps do nothing. With any other value, the user first taps a
 * free slot, which marks it selected across the shared mDayList, and Book then sends each selected
 * slot of that day. Selection lives in the Appointment objects themselves, and the slot adapter
 * reads it when rows are redrawn after notifyDataSetChanged.
 */
package com.galredor.doctors_world.view.adapter.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.doctorProfile.Appointment;
import com.galredor.doctors_world.model.response.doctorProfile.WorkHour;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.view.fragment.update.doctorProfile.DoctorAppointmentsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Appointment day page
 */
public class AppointmentRvAdapter extends RecyclerView.Adapter<AppointmentRvAdapter.ViewHolder> {

    private DoctorAppointmentsFragment mDoctorAppointmentsFragment;
    private Context mContext;
    /**
     * Public and shared with the nested slot lists: selection flags and the show-more flag are
     * written into these objects, and notifyDataSetChanged redraws from them.
     */
    public List<WorkHour> mDayList;

    /**
     * Width in pixels applied to every day card.
     */
    int mItemWidth;
    /**
     * 1 selects the first in first out flow; any other value selects slot booking.
     */
    int workType;

    public WorkHour getValueAt(int position) {
        return mDayList.get(position);
    }

    public AppointmentRvAdapter(Context context, DoctorAppointmentsFragment doctorAppointmentsFragment, List<WorkHour> dayList, int type, int itemWidth) {
        this.mContext = context;
        this.mDoctorAppointmentsFragment = doctorAppointmentsFragment;
        this.mDayList = dayList;
        workType = type;
        this.mItemWidth = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_appointment_day_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return mDayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WorkHour currentWorkHour = getValueAt(position);

        // Forces each card to mItemWidth whatever width the layout itself declares.
        ViewGroup.LayoutParams layoutParams = holder.mRootLayout.getLayoutParams();
        layoutParams.width = mItemWidth;
        holder.mRootLayout.setLayoutParams(layoutParams);


        holder.mNameTv.setTypeface(App.mRalewayRegular);
        holder.mNameTv.setText(currentWorkHour.getDay());

        holder.mDateTv.setTypeface(App.mRalewayRegular);
        holder.mDateTv.setText(currentWorkHour.getDayDate());

        holder.mBookTv.setTypeface(App.mRalewayRegular);
        holder.mBookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // work type 1: first in, first out
                if (workType == 1) {
                    mDoctorAppointmentsFragment.onFiFoAction(currentWorkHour.getFrom(), currentWorkHour.getDayDateEn());
                } else {
                    // Passes every selected slot of this day to the fragment. After a slot tap,
                    // only slots with the tapped time are selected, all on one day. With nothing
                    // selected, Book does nothing.
                    List<Appointment> appointmentList = currentWorkHour.getAppointments();
                    for (int j = 0; appointmentList != null && j < appointmentList.size(); j++) {
                        Appointment appointment = appointmentList.get(j);
                        if (appointment.isSelected()) {
                            mDoctorAppointmentsFragment.onAppointmentAction(appointment, currentWorkHour.getDayDateEn());
                        }
                    }
                }
            }
        });
        // Days with no slots get no adapter on their nested list, so their time area stays empty.
        if (currentWorkHour.getAppointments() != null && !currentWorkHour.getAppointments().isEmpty())
            setupTimingRv(holder, currentWorkHour, position);
    }


    /**
     * Fills the day's nested slot list. While the day is in show-more state, only the first five
     * slots are shown, followed by a synthetic more entry with status 0. Eight slots give five
     * real rows plus more, six rows in all, while five or fewer slots are shown unchanged with no
     * more entry.
     */
    private void setupTimingRv(ViewHolder holder, final WorkHour workHour, int workDayPosition) {
        List<Appointment> timeList = workHour.getAppointments();
        List<Appointment> timeTagList = new ArrayList<>();

        if (workHour.isShowMore()) {
            for (int i = 0; i < timeList.size(); i++) {
                if (i != 5) {
                    timeTagList.add(timeList.get(i));
                } else {
                    Appointment appointment = new Appointment();
                    appointment.setTime(mContext.getResources().getString(R.string.more));
                    appointment.setStatus(0);
                    timeTagList.add(appointment);
                    break;
                }
            }
            timeList = timeTagList;
        }
        holder.mTimesRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        final AppointmentTimeRvAdapter appointmentTimeRvAdapter = new AppointmentTimeRvAdapter(mContext, timeList);
        holder.mTimesRv.setAdapter(appointmentTimeRvAdapter);
        holder.mTimesRv.setItemAnimator(new DefaultItemAnimator());
        holder.mTimesRv.setNestedScrollingEnabled(false);

        // Slot taps are ignored in first in first out mode.
        holder.mTimesRv.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (workType != 1) {
                    Appointment appointment = appointmentTimeRvAdapter.mTimeList.get(position);
                    // The more entry is recognised by its localised text; tapping it clears
                    // show-more and rebinds, so the day then lists all its slots.
                    if (!appointment.getTime().equals(mContext.getResources().getString(R.string.more))) {
                        // Only free slots with status 0 can be selected. On this day every slot
                        // with the tapped time becomes selected, and every slot of every other day
                        // is cleared, so the choice is held by one day.
                        if (appointment.getStatus() == 0) {
                            for (int i = 0; i < mDayList.size(); i++) {
                                List<Appointment> appointmentList = mDayList.get(i).getAppointments();
                                for (int j = 0; appointmentList != null && j < appointmentList.size(); j++) {
                                    Appointment item = appointmentList.get(j);
                                    if (i == workDayPosition) {
                                        if (item.getTime().equals(appointment.getTime()))
                                            item.setSelected(true);
                                        else
                                            item.setSelected(false);

                                    } else
                                        item.setSelected(false);


                                }
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        workHour.setShowMore(false);
                        notifyDataSetChanged();
                    }
                }
            }
        }));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView mNameTv;
        private final TextView mDateTv;
        private final TextView mBookTv;
        private final RecyclerView mTimesRv;
        private final LinearLayout mRootLayout;

        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mNameTv = (TextView) view.findViewById(R.id.dayTv);
            mDateTv = (TextView) view.findViewById(R.id.dateTv);
            mBookTv = (TextView) view.findViewById(R.id.bookBtn);

            mTimesRv = (RecyclerView) view.findViewById(R.id.timesRv);
            mRootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
            // Holders are never recycled, so each day card keeps its own nested list and adapter
            // instead of taking over another day's.
            this.setIsRecyclable(false);

        }

    }

}
