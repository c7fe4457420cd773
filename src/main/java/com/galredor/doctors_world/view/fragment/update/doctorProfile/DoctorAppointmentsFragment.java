/*
 * Shows a doctor's bookable work hours as a horizontal list and starts booking when a time is
 * picked. onViewCreated reads the DoctorProfile from the hosting DoctorProfileActivity, sizes list
 * items from the screen width and calls setupAppointmentsRv. That method turns the card's work
 * hours into the adapter's list and wires the previous and next arrows. Both arrows share
 * mCurrentIndex and move it two items at a time. The booking callbacks read Dr_Id, which
 * onViewCreated fills from the card.
 */
package com.galredor.doctors_world.view.fragment.update.doctorProfile;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.doctorProfile.Appointment;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorProfile;
import com.galredor.doctors_world.model.response.doctorProfile.WorkHour;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.BookAppointmentActivity;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.adapter.update.AppointmentRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by DoctorProfileActivity, since onCreate and onViewCreated cast getActivity() to
 * it.
 */
public class DoctorAppointmentsFragment extends Fragment {


    /**
     * This profile's doctor id; it stays 0 if the card has a null id.
     */
    private int Dr_Id;

    private DoctorProfileActivity mDoctorProfileActivity;
    private AppointmentRvAdapter mAppointmentRvAdapter;

    //widgets
    private TextView mBookingTitle,
            mBookHintTitle,
            mChooseAppointmentTitle,
            mBookValidTv,
            mWaitingTimeTv;

    private RecyclerView mAppointmentRv;
    private LinearLayout mPevLinear,
            mNextLinear;

    private ImageView mPevIv,
            mNextIv;


    //model object
    private DoctorProfile mDoctorProfile;


    /**
     * Width of the display in pixels, measured in onViewCreated.
     */
    private int mScreenWidth;
    /**
     * Width given to the adapter for each item: mScreenWidth / 2.8, so about 2.8 items fit across
     * the screen.
     */
    private int itemWidth;

    /**
     * Position the arrow buttons last scrolled to; both click listeners share it, and it starts at
     * 0.
     */
    private int mCurrentIndex=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDoctorProfileActivity=(DoctorProfileActivity) getActivity();
    }




    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_doctor_appointment, container, false);

        //init the view and associated widgets
        mBookingTitle=view.findViewById(R.id.Dr_activity_bookingTitle);
        mBookingTitle.setTypeface(App.mRalewayRegular);


        mBookHintTitle=view.findViewById(R.id.Dr_activity_bookHintTv);
        mBookHintTitle.setTypeface(App.mRalewayRegular);


        mChooseAppointmentTitle=view.findViewById(R.id.Dr_activity_chooseAppointmentTitle);
        mChooseAppointmentTitle.setTypeface(App.mRalewayRegular);


        mBookValidTv=view.findViewById(R.id.Dr_activity_appointmentValid);
        mBookValidTv .setTypeface(App.mRalewayRegular);


        mWaitingTimeTv=view.findViewById(R.id.Dr_activity_bookingTv);
        mWaitingTimeTv.setTypeface(App.mRalewayRegular);

        mAppointmentRv=view.findViewById(R.id.Dr_activity_appointmentRv);

        mPevLinear=view.findViewById(R.id.Dr_activity_appointmentBackLinear);
        mNextLinear=view.findViewById(R.id.Dr_activity_appointmentNextLinear);

        mPevIv=view.findViewById(R.id.Dr_activity_appointmentBackIv);
        mNextIv=view.findViewById(R.id.Dr_activity_appointmentNextIv);





        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //init the item of the activity
        mDoctorProfileActivity= (DoctorProfileActivity) getActivity();
        // The activity must have set mDoctorProfile, with non-null card info, before this view is
        // created, because getCardInfo() is used below without a null check.
        mDoctorProfile=mDoctorProfileActivity.mDoctorProfile;

        //rotate the icons
        Utils.submitRotation(180,mPevIv,mDoctorProfileActivity.mPrefsManger);
        Utils.submitRotation(180,mNextIv,mDoctorProfileActivity.mPrefsManger);


        //init the window object
        Display mDisplay=getActivity().getWindowManager().getDefaultDisplay();
        Point mDisplayPoint=new Point();
        mDisplay.getSize(mDisplayPoint);

        //get the display metrics
        mScreenWidth=mDisplayPoint.x;
        // For a screen 1080 px wide: 1080 / 2.8 = 385.7, which the cast truncates to 385.
        itemWidth= (int) (mScreenWidth/2.8f);


        //init the doctor id
        if (mDoctorProfile.getCardInfo().getId()!=null)
        {
            Dr_Id=mDoctorProfile.getCardInfo().getId();
        }



        //get the waiting time
        if (mDoctorProfile.getCardInfo().getWaitingTime()!=null)
        {
            // Without a waiting time, the text view keeps its layout text.
            mWaitingTimeTv.setText(mDoctorProfile.getCardInfo().getWaitingTime());
        }


        //initialize RecyclerView
        setupAppointmentsRv(itemWidth);


    }//on view created


    private void setupAppointmentsRv(int itemWidth) {

        //init the booking list
        List<WorkHour> mWorkHourList=mDoctorProfile.getCardInfo().getWorkHours();
        int mWorkType=mDoctorProfile.getCardInfo().getWorkType();


        // Work type 1 replaces the validity text with the bookValid2 string; other types keep the
        // layout's text.
        if (mWorkType==1)
        {
            mBookValidTv.setText(getResources().getString(R.string.bookValid2));
        }


        //init booking list
        if (mWorkHourList==null)
        {
            // A null list is treated as empty, which leads to the hidden-section branch below.
            mWorkHourList=new ArrayList<>();
        }

        int maxList=0;
        List<Appointment> mAppointmentList;


        // Don't use iterator to avoid concurrent exception
        for (int i = 0; i <mWorkHourList.size(); i++) {
            WorkHour mWorkHourItem= mWorkHourList.get(i);
            mWorkHourItem.setShowMore(true);

            if(mWorkType==1)
            {
                //init Appointment list in the case of work type =1
                mAppointmentList=new ArrayList<>();


                // The label is the from string, a space and getFrom(); getFrom() must not be null,
                // because concat throws on a null argument.
                Appointment mAppointmentFromItem=new Appointment();
                mAppointmentFromItem.setTime(getResources().getString(R.string.from)
                        .concat(" ")
                        .concat(mWorkHourItem.getFrom()));
                mAppointmentFromItem.setStatus(0);

                mAppointmentList.add(mAppointmentFromItem);



                Appointment mAppointmentToItem=new Appointment();
                mAppointmentToItem.setTime(getResources().getString(R.string.to)
                        .concat(" ")
                        .concat(mWorkHourItem.getTo()));

                mAppointmentToItem.setStatus(0);


                mAppointmentList.add(mAppointmentToItem);
                // Any appointments the entry already had are replaced by this two-item list.
                mWorkHourItem.setAppointments(mAppointmentList);
            }
            else {

                if (mWorkHourItem.getAppointments()==null ||
                        mWorkHourItem.getAppointments().isEmpty())
                {
                    // remove(Object) takes out this entry, and i-- keeps the index on the element
                    // that shifted into slot i. For example, removing index 1 of [A,B,C] moves C
                    // to index 1, and the next pass then visits it.
                    mWorkHourList.remove(mWorkHourItem);
                    i--;
                }
                else {
                    //track the largest appointment list
                    maxList=mWorkHourItem.getAppointments().size()>maxList?
                            mWorkHourItem.getAppointments().size():maxList;
                }


            }


        }


        // Size after filtering, held in an effectively final local so that the click listeners can
        // read it.
        int expectedSize=mWorkHourList.size();


        if (mWorkHourList.isEmpty())
        {

            mAppointmentRv.setVisibility(View.GONE);
            mBookValidTv.setVisibility(View.GONE);
            mChooseAppointmentTitle.setVisibility(View.GONE);
            // Returning here also skips registering the arrow listeners, so the arrows do nothing
            // when there are no work hours.
            return;
        }
        else {


            mAppointmentRv.setVisibility(View.VISIBLE);
            mBookValidTv.setVisibility(View.VISIBLE);
            mChooseAppointmentTitle.setVisibility(View.VISIBLE);

            mAppointmentRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));

            // The adapter receives this fragment together with the filtered list, the work type
            // and the computed item width.
            mAppointmentRvAdapter = new AppointmentRvAdapter(getActivity(), this,
                    mWorkHourList,mWorkType,itemWidth);
            mAppointmentRv.setAdapter(mAppointmentRvAdapter);

            mAppointmentRv.setItemAnimator(new DefaultItemAnimator());
            // Lets an enclosing scrolling parent handle nested scroll gestures instead of the
            // list.
            mAppointmentRv.setNestedScrollingEnabled(false);

        }


        mNextLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Advances two items, clamped to the last index. With 5 items, 0 goes to 2 and 2
                // goes to 4; from 4, the else branch keeps 4 because 6 is past the end.
                if ((expectedSize-1)>=mCurrentIndex)
                {

                    if ((expectedSize-1)>=(mCurrentIndex+2))
                    {
                        // The unary plus leaves the sum unchanged, so this simply sets
                        // mCurrentIndex to mCurrentIndex + 2.
                        mCurrentIndex=+(mCurrentIndex+2);
                    }
                    else {

                        mCurrentIndex=expectedSize-1;
                    }

                    // scrollToPosition only brings the item into view, so where it lands on screen
                    // depends on the scroll direction.
                    mAppointmentRv.scrollToPosition(mCurrentIndex);
                }else {

                    return;
                }


            }
        });


        mPevLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Moves back two items, clamped at 0. For example, 3 goes to 1, then 1 goes to 0
                // because 1 - 2 is negative; at 0 nothing happens.
                if (mCurrentIndex!=0)
                {


                    if ((mCurrentIndex-2)<0)
                    {
                        mCurrentIndex=0;
                    }
                    else {

                        mCurrentIndex=mCurrentIndex-2;
                    }

                    mAppointmentRv.scrollToPosition(mCurrentIndex);


                }
                else{

                    return;
                }

            }
        });




    }//set up RecycleView


    /**
     * Opens booking with a time and date given by the adapter; the doctor id comes from the
     * field.
     */
    public void onFiFoAction(String time, String date) {


        Intent intent=new Intent(getActivity(), BookAppointmentActivity.class);
        intent.putExtra("DoctorId",Dr_Id);
        intent.putExtra("AppointmentTime",time);
        intent.putExtra("AppointmentDate",date);
        startActivity(intent);
    }


    /**
     * Builds the same booking intent as onFiFoAction, with the time taken from the appointment's
     * getTime().
     */
    public void onAppointmentAction(Appointment appointment, String date) {

        Intent intent=new Intent(getActivity(), BookAppointmentActivity.class);
        intent.putExtra("DoctorId",Dr_Id);
        intent.putExtra("AppointmentTime",appointment.getTime());
        intent.putExtra("AppointmentDate",date);
        startActivity(intent);

    }

}
