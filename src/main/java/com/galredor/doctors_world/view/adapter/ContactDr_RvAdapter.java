/*
 * Binds a list of Contacts to rows of view_contact_dr, each showing a hospital's name, address and
 * cost in the App font. Each row's contact is captured by two click listeners. Tapping the
 * working-hours text opens a times dialog that lists the contact's DrTime entries through
 * DrTimesRvAdapter. Tapping the arrow opens a details dialog, and the contact's fields are passed
 * to it as arguments. That dialog turns its rows into VIEW, call or dial, mail and map-navigation
 * intents, each wrapped so a failure is logged rather than thrown. Both dialogs are non-cancelable
 * and are dismissed only from their own icon.
 */
package com.galredor.doctors_world.view.adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.entities.Contacts;
import com.galredor.doctors_world.model.entities.DrTime;

import java.util.List;

/**
 * Keeps the context for inflating dialogs and reading string resources, and the contact list as
 * the reference given; the item count follows that list's size.
 */
public class ContactDr_RvAdapter extends RecyclerView.Adapter<ContactDr_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<Contacts> mContactsList;

    /**
     * Delegates to List.get, so a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public Contacts getValueAt(int position) {
        return mContactsList.get(position);
    }

    public ContactDr_RvAdapter(Context context, List<Contacts> contactsList) {
        mContext = context;
        mContactsList = contactsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_contact_dr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mContactsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // item is final so the listeners below capture this row's contact; each bind sets new
        // listeners, replacing those left from the holder's previous item.
        final Contacts item = getValueAt(position);
        holder.mHospitalWorkingBtn.setTypeface(App.mRalewayRegular);
        holder.mHospitalWorkingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null or empty times list makes the tap do nothing, so an empty dialog
                    // never opens.
                    if (item.getTimes() != null && item.getTimes().size() != 0) {
                        showTimesDialog(item.getTimes());
                    }
                } catch (Exception e) {
                    Log.e("getTimes", "" + e.getMessage());
                }
            }
        });

        holder.mHospitalNameTv.setTypeface(App.mRalewayRegular);
        // Each setText sits in its own try, so a failure on one field is logged under its own tag
        // and the rest of the row still binds.
        try {
            holder.mHospitalNameTv.setText(item.getHospitalName());
        } catch (Exception e) {
            Log.e("mHospitalNameTv", "" + e.getMessage());
        }

        holder.mHospitalAddressTv.setTypeface(App.mRalewayRegular);
        try {
            holder.mHospitalAddressTv.setText(item.getHospitalAddress());

        } catch (Exception e) {
            Log.e("mHospitalAddressTv", "" + e.getMessage());
        }

        holder.mHospitalDateTv.setTypeface(App.mRalewayRegular);

        holder.mArrowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the arrow is tapped, not at bind time, and are handed
                // to the dialog as separate arguments.
                showDetailsDialog(item.getHospitalName(),
                        item.getHospitalAddress(),
                        item.getHospitalFirstPhone(),
                        item.getHospitalSecondPhone(),
                        item.getHospitalMail(),
                        item.getHospitalSms(),
                        item.getLat(),
                        item.getLng());
            }
        });

        try {
            // Joins label, cost and currency with single spaces; for example, a cost of 250 gives
            // the ContactHospitalCost string, a space, 250, a space and the LE string.
            holder.mHospitalCostTv.setText(mContext.getResources().getString(R.string.ContactHospitalCost) + " " +
                    item.getHospitalCost() + " " + mContext.getResources().getString(R.string.LE));

        } catch (Exception e) {
            Log.e("mHospitalCostTv", "" + e.getMessage());
        }


    }

    /**
     * Looks up the row's views once per inflated row so binding needs no repeated findViewById;
     * each cast assumes the layout holds a view of that type under the id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mHospitalNameTv;
        public final TextView mHospitalAddressTv;
        public final TextView mHospitalCostTv;
        public final TextView mHospitalDateTv;
        public final TextView mHospitalWorkingBtn;
        public ImageView mArrowIv;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mHospitalNameTv = (TextView) view.findViewById(R.id.HospitalTitle);
            mHospitalAddressTv = (TextView) view.findViewById(R.id.HospitalAddress);
            mHospitalCostTv = (TextView) view.findViewById(R.id.HospitalFeas);
            mHospitalDateTv = (TextView) view.findViewById(R.id.HospitalDate);
            mHospitalWorkingBtn = (TextView) view.findViewById(R.id.HospitalWorking_Hours);
            mArrowIv = (ImageView) view.findViewById(R.id.HospitalArrow);
        }

    }

    private void showDetailsDialog(String hospitalName,
                                   String hospitalAddress,
                                   String F_Phone,
                                   String secondPhone,
                                   String Mail,
                                   String SMS, Double Lat, Double Lng) {

        final androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        // Inflated with a null root because the dialog supplies the window, so the layout's root
        // params are not taken from a parent.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_hospital_details, null);
        mBuilder.setView(mView);
        final androidx.appcompat.app.AlertDialog mAlertDialog = mBuilder.create();
        // Not cancelable, so the back key and outside touches leave it open; the back icon's
        // listener below is the way to dismiss it.
        mAlertDialog.setCancelable(false);

        int imgTint = Color.parseColor("#cecccb");

        ImageView back = mView.findViewById(R.id.HospitalDetails_backIv);
        back.setColorFilter(imgTint);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });

        // The Website row parses the SMS argument as a VIEW URI; a null value or a URI no app
        // handles throws inside the try and is only logged.
        LinearLayout Website = mView.findViewById(R.id.HospitalDetails_Website_Linear);
        Website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(SMS));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("Insta_error", String.valueOf(e));
                }
            }
        });
        LinearLayout Phone = mView.findViewById(R.id.HospitalDetails_Phone_Linear);
        Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // ACTION_CALL dials straight away and needs CALL_PHONE; without the grant the
                    // dialer opens with the number instead.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + F_Phone));
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        intent.setAction(Intent.ACTION_DIAL);
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("mPhoneTwoIv error", String.valueOf(e));
                }
            }
        });

        LinearLayout Email = mView.findViewById(R.id.HospitalDetails_Email_Linear);
        Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    // Only ActivityNotFoundException is caught here, while the other handlers in
                    // this dialog catch any Exception.
                    email.setData(Uri.parse("mailto:" + Mail));
                    mContext.startActivity(email);
                } catch (ActivityNotFoundException e) {
                    Log.e("mail error", String.valueOf(e));
                }
            }
        });
        TextView Sms = mView.findViewById(R.id.HospitalDetails__SmsTv);
        Sms.setTypeface(App.mRalewayRegular);
        Sms.setText(SMS);

        TextView firstPhone = mView.findViewById(R.id.HospitalDetails_FirstPhoneTv);
        firstPhone.setTypeface(App.mRalewayRegular);
        firstPhone.setText(F_Phone);
        TextView mail = mView.findViewById(R.id.HospitalDetails_MailTv);
        mail.setTypeface(App.mRalewayRegular);
        mail.setText(Mail);


        TextView Location = mView.findViewById(R.id.HospitalDetails_Location);
        Location.setTypeface(App.mRalewayRegular);
        Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The URI is built from the coordinates, so Lat 30.5 and Lng 31.2 give
                    // google.navigation:q=30.5,31.2. setPackage limits it to Google Maps, and if
                    // that app is missing, startActivity throws and the catch logs it.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Lat + "," + Lng);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(mapIntent);
                } catch (Exception e) {
                    Log.e("Map", String.valueOf(e));
                }
            }
        });

        TextView Title = mView.findViewById(R.id.HospitalDetails_Title);
        Title.setTypeface(App.mRalewayRegular);
        Title.setText(hospitalName);
        TextView desc = mView.findViewById(R.id.HospitalDetails_Address);
        desc.setTypeface(App.mRalewayRegular);
        desc.setText(hospitalAddress);

        // Shown only after every view and listener is set, so no row can be tapped before its
        // handler exists.
        mAlertDialog.show();
    }

    /**
     * Builds and shows a fresh non-cancelable dialog for the given times; the one caller passes it
     * only a non-null, non-empty list.
     */
    private void showTimesDialog(List<DrTime> times) {

        final androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_hospital_times, null);
        mBuilder.setView(mView);
        final androidx.appcompat.app.AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);

        int imgTint = Color.parseColor("#ffffff");

        ImageView closeIv = mView.findViewById(R.id.HospitalTimes_CloseIv);
        closeIv.setColorFilter(imgTint);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });

        TextView title = mView.findViewById(R.id.HospitalTimes_TitleTv);
        title.setTypeface(App.mRalewayRegular);

        // A vertical list inside the dialog with nested scrolling off, so it does not dispatch
        // nested scroll events to a parent; a new DrTimesRvAdapter is made on each call.
        RecyclerView mTimesRv = mView.findViewById(R.id.HospitalTimes_TimesRv);
        mTimesRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DrTimesRvAdapter drTimesRvAdapter = new DrTimesRvAdapter(mContext, times);
        mTimesRv.setNestedScrollingEnabled(false);
        mTimesRv.setAdapter(drTimesRvAdapter);
        mTimesRv.setItemAnimator(new DefaultItemAnimator());

        mAlertDialog.show();
    }

}
