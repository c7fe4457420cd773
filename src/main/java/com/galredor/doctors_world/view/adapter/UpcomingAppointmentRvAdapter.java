/*
 * Shows a patient's upcoming appointments as a list, one row per CommingAppoint, and lets the user
 * start navigation to a row's location or cancel the appointment. onBindViewHolder fills each row
 * and wires its clicks. The cancel link opens showConfirmationDialog, whose confirm button calls
 * deleteAppointment. That method sends the cancel request through MainActivity's shared service
 * and, on success, asks the owning AppointmentsFragment to reload. The adapter never removes a row
 * itself, so the list changes only when the fragment supplies new data, and a tap on a row is
 * passed to the fragment by position.
 */
package com.galredor.doctors_world.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.GetAppointments.CommingAppoint;
import com.galredor.doctors_world.model.response.StringData;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.fragment.AppointmentsFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingAppointmentRvAdapter extends RecyclerView.Adapter<UpcomingAppointmentRvAdapter.ViewHolder> {


    /**
     * Used for resources, dialogs and starting the map activity; onBindViewHolder also casts it to
     * MainActivity, so it must be one.
     */
    private Context mContext;
    /**
     * Rows come straight from this list in order; the caller's list reference is kept as is, so
     * later changes to it show after a notify call.
     */
    private List<CommingAppoint> mDataList;
    /**
     * Set on each bind from mContext; deleteAppointment uses it for the connection check and
     * toasts, so it is filled only once a row has been bound.
     */
    private MainActivity mMainActivity;
    private int color;

    /**
     * Receives row taps and is asked to reload appointments after a successful cancel.
     */
    private AppointmentsFragment mFragment;
    /**
     * Scratch holders for the coordinates of the row being bound; each bind overwrites them.
     */
    private Double Lat = null;
    private Double Lng = null;

    public UpcomingAppointmentRvAdapter(Context context, List<CommingAppoint> dataList, AppointmentsFragment fragment) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mFragment = fragment;
    }

    /**
     * Returns the row at position, throwing IndexOutOfBoundsException outside 0 to size minus 1.
     */
    public CommingAppoint getValueAt(int position) {
        return mDataList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upcoming_appointments, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Because the cast happens here, a context that is not a MainActivity fails with
        // ClassCastException on the first bind.
        mMainActivity = (MainActivity) mContext;
        final CommingAppoint currentcommingAppoint = getValueAt(position);

        // A failing coordinate getter is only logged and leaves Lat as it was, so binding carries
        // on with the rest of the row.
        try {
            Lat = currentcommingAppoint.getLatitude();
        } catch (Exception e) {
            Log.e("Lat", "" + e.getMessage());
        }

        try {
            Lng = currentcommingAppoint.getLongitude();
        } catch (Exception e) {
            Log.e("Lng", "" + e.getMessage());
        }

        // A phone row is shown only for a non-null, non-empty number; otherwise its whole
        // container is hidden. Both branches set visibility because a recycled holder keeps the
        // previous row's state.
        if (currentcommingAppoint.getPhone1() != null && !currentcommingAppoint.getPhone1().isEmpty()) {
            holder.mPhone1.setVisibility(View.VISIBLE);
            holder.mPhone1Tv.setTypeface(App.mRalewayRegular);
            holder.mPhone1Tv.setText(currentcommingAppoint.getPhone1());
        } else
            holder.mPhone1.setVisibility(View.GONE);

        if (currentcommingAppoint.getPhone2() != null && !currentcommingAppoint.getPhone2().isEmpty()) {
            holder.mPhone2.setVisibility(View.VISIBLE);
            holder.mPhone2Tv.setTypeface(App.mRalewayRegular);
            holder.mPhone2Tv.setText(currentcommingAppoint.getPhone2());
        } else
            holder.mPhone2.setVisibility(View.GONE);
        // Only types 0 and 1 set a label; any other value or null leaves mTypeTv empty.
        holder.mTypeTv.setText("");
        if (currentcommingAppoint.getReservationType() != null) {

            if (currentcommingAppoint.getReservationType().intValue() == 0) {
                holder.mTypeTv.setTypeface(App.mRalewayRegular);
                holder.mTypeTv.setText(mContext.getResources().getString(R.string.AppointmentAction));
            }
            else if (currentcommingAppoint.getReservationType().intValue() == 1) {
                holder.mTypeTv.setTypeface(App.mRalewayRegular);
                holder.mTypeTv.setText(mContext.getResources().getString(R.string.FiFoAction));
            }
        }


        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorNameTv.setText(currentcommingAppoint.getDoctor());
        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorSpecialityTv.setText(currentcommingAppoint.getSpeciality());
        holder.mDoctorDateTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorDateTv.setText(currentcommingAppoint.getDate());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(currentcommingAppoint.getAddress());

        // coordinates of this item, so the map opens the right location
        final Double itemLat = Lat;
        final Double itemLng = Lng;
        holder.mMapTv.setTypeface(App.mRalewayRegular);
        holder.mMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a turn-by-turn navigation URI such as google.navigation:q=30.1,31.2
                    // and addresses it to the Google Maps app only; if no activity can handle it,
                    // startActivity throws and the error is just logged.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + itemLat + "," + itemLng);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(mapIntent);
                } catch (Exception e) {
                    Log.e("Map", "" + e);
                }
            }
        });

        holder.mCancelTv.setTypeface(App.mRalewayRegular);
        holder.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the appointment captured at this bind, so the dialog targets
                // the row that was tapped.
                showConfirmationDialog(currentcommingAppoint.getId());
            }
        });




        Utils.loadImage(currentcommingAppoint.getDoctorImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives the position as it was when this row was bound.
                mFragment.recycleItemClick(position);
            }
        });
    }


    // show confirm cancel appointment dialog.
    public void showConfirmationDialog(final Integer Appointment_Id) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        // With cancelable off, back press and outside touches do not close the dialog; only the
        // two buttons dismiss it.
        dialog.setCancelable(false);

        TextView messageTv = dialog.findViewById(R.id.confirmation_dialog_msg_tv);
        messageTv.setText(mContext.getResources().getString(R.string.bookingPatientMsg));
        messageTv.setTypeface(App.mRalewayRegular);

        // The positive button, labelled cancel, confirms the cancellation: it starts the request
        // and closes the dialog at once without waiting for the result.
        Button cancelBtn = (Button) dialog.findViewById(R.id.confirmation_dialog_positive_btn);
        cancelBtn.setText(mContext.getResources().getString(R.string.cancel));
        cancelBtn.setTypeface(App.mRalewayRegular);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAppointment(Appointment_Id);
                dialog.dismiss();
            }
        });

        // The negative button only closes the dialog and sends nothing.
        Button backBtn = (Button) dialog.findViewById(R.id.confirmation_dialog_negative_btn);
        backBtn.setText(mContext.getResources().getString(R.string.back));
        backBtn.setTypeface(App.mRalewayRegular);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copies the window's current attributes so only the size changes, making the dialog full
        // width and as tall as its content; they are applied after show().
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Cancels the reservation through the API and reloads the appointments on success.
     */
    private void deleteAppointment(Integer appointmentId) {
        // Without a connection no request is sent and only an offline toast is shown.
        if (Utils.isConnectionOn(mMainActivity)) {
            // Shows MainActivity's shared loading overlay; both callbacks hide it again.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            // Sends language, user token and appointment id; enqueue runs the call asynchronously,
            // and on Android Retrofit delivers the callbacks on the main thread, so they can touch
            // views.
            MainActivity.mServiceApi.CancelAppointment(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserToken(), appointmentId).enqueue(new Callback<StringData>() {
                @Override
                public void onResponse(Call<StringData> call, Response<StringData> response) {

                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    // Success is decided by the HTTP status alone.
                    if (response.isSuccessful()) {
                        try {
                            StringData cancelAppointmentRespond = response.body();
                            Utils.showCustomMsg(mContext, mContext.getResources().getString(R.string.deletedSuccessfully));

                            // The list is refreshed by having the fragment fetch appointments
                            // again rather than by removing the row here.
                            mFragment.getAppointments();
                        } catch (Exception e) {
                            Log.e("CancelAppointment Ex / ", e.getMessage() + "");
                        }

                    } else {
                        // A non-2xx status shows the same failure toast as a network error.
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<StringData> call, Throwable t) {
                    // Network or conversion failure: hide the overlay, log the message and show
                    // the failure toast.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("CancelAppointment Fail", t.getMessage() + "");
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                }
            });
        } else {
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private final LinearLayout mPhone1;
        private final LinearLayout mPhone2;
        private final TextView mPhone1Tv;
        private final TextView mPhone2Tv;
        private final TextView mTypeTv;
        private final TextView mDoctorNameTv;
        private final TextView mDoctorSpecialityTv;
        private final TextView mDoctorDateTv;
        private final TextView mDoctorAddressTv;
        private final TextView mMapTv;
        private final TextView mCancelTv;
        private final ImageView mDoctorPicIv;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mPhone1 = (LinearLayout) view.findViewById(R.id.UpcomingAppointment_Phone1Linear);
            mPhone2 = (LinearLayout) view.findViewById(R.id.UpcomingAppointment_Phone2Linear);
            mPhone1Tv = (TextView) view.findViewById(R.id.UpcomingAppointment_Phone1Tv);
            mPhone2Tv = (TextView) view.findViewById(R.id.UpcomingAppointment_Phone2Tv);

            mTypeTv = (TextView) view.findViewById(R.id.UpcomingAppointment_TypeTv);
            mDoctorNameTv = (TextView) view.findViewById(R.id.UpcomingAppointment_NameTv);
            mDoctorSpecialityTv = (TextView) view.findViewById(R.id.UpcomingAppointment_SpecialityTv);
            mDoctorDateTv = (TextView) view.findViewById(R.id.UpcomingAppointment_DateTv);
            mDoctorAddressTv = (TextView) view.findViewById(R.id.UpcomingAppointment_AddressTv);
            mMapTv = (TextView) view.findViewById(R.id.UpcomingAppointment_MapTv);
            mCancelTv = (TextView) view.findViewById(R.id.UpcomingAppointment_CancelTv);


            mDoctorPicIv = (ImageView) view.findViewById(R.id.UpcomingAppointment_ProfileIv);

        }

    }


}
