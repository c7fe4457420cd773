/*
 * Binds Contacts to rows of view_contact_item that show a hospital's name, address and cost,
 * optional SMS, phone and mail rows, and an inline list of working times. Each optional row is
 * shown or hidden by whether its value is null, and the times header and list by whether the times
 * list has entries. Both branches set visibility because holders are reused across items.
 * Listeners on the social, phone and mail buttons and on the map text read the captured item at
 * tap time. They start VIEW, call or dial, mail and Google Maps navigation intents and log any
 * failure. The times list reuses DrTimesRvAdapter inside a nested vertical RecyclerView.
 */
package com.galredor.doctors_world.view.adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.entities.Contacts;
import com.galredor.doctors_world.model.entities.DrTime;

import java.util.List;

/**
 * Holds the context and the list reference; the string fields are shared by the whole adapter, not
 * kept per row.
 */
public class ContactRvAdapter extends RecyclerView.Adapter<ContactRvAdapter.ViewHolder> {
    private Context mContext;
    private List<Contacts> mContactsList;
    private String FBLink;
    private String Email;
    private String TwitterLink;
    private String InstaLink;
    private String phone;
    private String Website;
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    private static final int RESULT_GET_LOCATION = 2;

    /**
     * Delegates to List.get, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public Contacts getValueAt(int position) {
        return mContactsList.get(position);
    }

    public ContactRvAdapter(Context context, List<Contacts> contactsList) {
        mContext = context;
        mContactsList = contactsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_contact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mContactsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // item is final so every listener set below captures this row's contact; rebinding a
        // holder replaces all of them.
        final Contacts item = getValueAt(position);

        // Fonts are set on every bind and do not depend on the item.
        holder.mAvailableTitle.setTypeface(App.mRalewayRegular);
        holder.mFromTitle.setTypeface(App.mRalewayRegular);
        holder.mToTitle.setTypeface(App.mRalewayRegular);
        holder.mHospitalcheckUpTv.setTypeface(App.mRalewayRegular);
        holder.mHospitalNameTv.setTypeface(App.mRalewayRegular);
        holder.mHospitalAddressTv.setTypeface(App.mRalewayRegular);
        holder.mHospitalCostTv.setTypeface(App.mRalewayRegular);
        holder.mContactMap.setTypeface(App.mRalewayRegular);

        try {
            // mHospitalcheckUpTv receives the cost text, while mHospitalCostTv above gets only a
            // font; for example, a cost of 150 gives 150, a space and the LE string.
            holder.mHospitalcheckUpTv.setText(item.getHospitalCost() + " " +
                    mContext.getResources().getString(R.string.LE));
        } catch (Exception e) {
            Log.e("mHospitalcheckUpTv", "" + e.getMessage());
        }

        try {
            holder.mHospitalNameTv.setText(item.getHospitalName());
        } catch (Exception e) {
            Log.e("mHospitalNameTv", "" + e.getMessage());
        }

        try {
            holder.mHospitalAddressTv.setText(item.getHospitalAddress());

        } catch (Exception e) {
            Log.e("mHospitalAddressTv", "" + e.getMessage());
        }

        try {
            // Visibility is set in both branches because a recycled holder keeps its last state; a
            // row first bound with an SMS value and then with null must hide that block again.
            if (item.getHospitalSms() != null) {
                holder.mWebsiteLinearLayout.setVisibility(View.VISIBLE);
                holder.mHospitalSmsTv.setTypeface(App.mRalewayRegular);
                holder.mHospitalSmsTv.setText(item.getHospitalSms());
            } else {
                holder.mWebsiteLinearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("getHospitalSms", "" + e.getMessage());
        }


        try {
            // Only null hides the row; an empty string still shows the row with empty text.
            if (item.getHospitalFirstPhone() != null) {
                holder.mPhoneLinearLayout.setVisibility(View.VISIBLE);
                holder.mHospitalFirstPhoneTv.setTypeface(App.mRalewayRegular);
                holder.mHospitalFirstPhoneTv.setText(item.getHospitalFirstPhone());
            } else {
                holder.mPhoneLinearLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("mHospitalFirstPhoneTv", "" + e.getMessage());
        }

        try {
            // Same null rule as the first phone, applied to the second phone's row.
            if (item.getHospitalSecondPhone() != null) {
                holder.mPhoneTwoLinearLayout.setVisibility(View.VISIBLE);
                holder.mHospitalSecondPhoneTv.setTypeface(App.mRalewayRegular);
                holder.mHospitalSecondPhoneTv.setText(item.getHospitalSecondPhone());
            } else {
                holder.mPhoneTwoLinearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("mHospitalSecondPhoneTv", "" + e.getMessage());
        }


        try {
            // The mail row follows the same show-or-hide rule, and the text is set only when the
            // row is shown.
            if (item.getHospitalMail() != null) {
                holder.mEmailLinearLayout.setVisibility(View.VISIBLE);
                holder.mHospitalMailTv.setTypeface(App.mRalewayRegular);
                holder.mHospitalMailTv.setText(item.getHospitalMail());
            } else {
                holder.mEmailLinearLayout.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            Log.e("mHospitalMailTv", "" + e.getMessage());
        }


        try {
            // The times block needs a non-null, non-empty list; otherwise both header and list are
            // hidden, so a reused holder shows nothing from its previous item.
            if (item.getTimes() != null && item.getTimes().size() != 0) {
                holder.mTimesHeader.setVisibility(View.VISIBLE);
                holder.mTimesRv.setVisibility(View.VISIBLE);
                setupTimesRv(holder, item.getTimes());
            } else {
                holder.mTimesHeader.setVisibility(View.GONE);
                holder.mTimesRv.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("getTimes", "" + e.getMessage());
        }


        // These adapter-wide fields are overwritten on every bind, so they hold whichever row was
        // bound last; the social listeners below read the captured item instead.
        try {
            FBLink = item.getHospitalFb();
            InstaLink = item.getHospitalInsta();
            TwitterLink = item.getHospitalTwitter();
        } catch (Exception e) {
            Log.e("social", "" + e.getMessage());
        }

        holder.mContactMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For example, lat 30.5 and lng 31.2 give google.navigation:q=30.5,31.2. The
                    // package limits it to Google Maps, and if that app is missing, the thrown
                    // exception is logged.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + item.getLat() + "," + item.getLng());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(mapIntent);
                } catch (Exception e) {
                    Log.e("Map", String.valueOf(e));
                }
            }
        });

        holder.mTwitterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A null link makes Uri.parse throw, and a URI no app handles makes
                    // startActivity throw; both are caught and logged, so the tap does nothing.
                    intent.setData(Uri.parse(item.getHospitalTwitter()));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("Twitter_error", String.valueOf(e));
                }
            }
        });


        holder.mFbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Same VIEW pattern as the Twitter button, using the Facebook link.
                    intent.setData(Uri.parse(item.getHospitalFb()));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("FB_error", String.valueOf(e));
                }
            }
        });

        holder.mInstagramIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Same VIEW pattern, using the Instagram link; only the log tag differs.
                    intent.setData(Uri.parse(item.getHospitalInsta()));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("Insta_error", String.valueOf(e));
                }
            }
        });
        holder.mPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Calls directly with CALL_PHONE; without the grant the dialer opens with
                    // the number instead.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.getHospitalFirstPhone()));
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        intent.setAction(Intent.ACTION_DIAL);
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("Phone error", String.valueOf(e));
                }

            }
        });

        holder.mPhoneTwoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same call-or-dial choice as the first phone, using the second number.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.getHospitalSecondPhone()));
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        intent.setAction(Intent.ACTION_DIAL);
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("mPhoneTwoIv error", String.valueOf(e));
                }
            }
        });

        holder.mEmailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    // The mailto: prefix makes the address a mail URI; only
                    // ActivityNotFoundException is caught here.
                    email.setData(Uri.parse("mailto:" + item.getHospitalMail()));
                    mContext.startActivity(email);
                } catch (ActivityNotFoundException e) {
                    Log.e("mail error", String.valueOf(e));
                }
            }

        });
    }

    /**
     * On every bind, gives the holder's list a fresh vertical layout manager and a new adapter, so
     * its rows always come from this item's times. Nested scrolling is off so the inner list does
     * not dispatch nested scroll events to a parent.
     */
    private void setupTimesRv(final ViewHolder holder, List<DrTime> times) {
        holder.mTimesRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DrTimesRvAdapter drTimesRvAdapter = new DrTimesRvAdapter(mContext, times);
        holder.mTimesRv.setNestedScrollingEnabled(false);
        holder.mTimesRv.setAdapter(drTimesRvAdapter);
        holder.mTimesRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Looks up every view the row uses once per inflated row; each cast assumes the layout holds a
     * view of that type under the id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mHospitalNameTv;
        public final TextView mHospitalAddressTv;
        public final TextView mHospitalCostTv;
        public final TextView mHospitalSmsTv;
        public final TextView mHospitalSecondPhoneTv;
        public final TextView mHospitalFirstPhoneTv;
        public final TextView mHospitalMailTv;
        public final TextView mHospitalcheckUpTv;
        public final TextView mContactMap;
        public RecyclerView mTimesRv;
        public LinearLayout mTimesHeader;
        public TextView mAvailableTitle;
        public TextView mFromTitle;
        public TextView mToTitle;
        public final View mView;
        public ImageView mMapIv;
        private FloatingActionButton mFbIv;
        private FloatingActionButton mTwitterIv;
        private FloatingActionButton mInstagramIv;
        private FloatingActionButton mWebsiteIv;
        private FloatingActionButton mPhoneIv;
        private FloatingActionButton mPhoneTwoIv;
        private FloatingActionButton mEmailIv;
        private LinearLayout mWebsiteLinearLayout;
        private LinearLayout mPhoneLinearLayout;
        private LinearLayout mPhoneTwoLinearLayout;
        private LinearLayout mEmailLinearLayout;


        /**
         * mView keeps the row's root view; the rest are children found under it by id.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mHospitalNameTv = (TextView) view.findViewById(R.id.ContactTitle);
            mHospitalAddressTv = (TextView) view.findViewById(R.id.ContactDesc);
            mHospitalCostTv = (TextView) view.findViewById(R.id.Contact_CheckUpTv);
            mHospitalSmsTv = (TextView) view.findViewById(R.id.Contact_SmsTv);
            mHospitalSecondPhoneTv = (TextView) view.findViewById(R.id.Contact_SecondPhoneTv);
            mHospitalFirstPhoneTv = (TextView) view.findViewById(R.id.Contact_FirstPhoneTv);
            mHospitalMailTv = (TextView) view.findViewById(R.id.Contact_MailTv);
            mHospitalcheckUpTv = (TextView) view.findViewById(R.id.day_TV);
            mContactMap = (TextView) view.findViewById(R.id.ContactMap);
            mTimesRv = view.findViewById(R.id.Contact_availableRv);
            mTimesHeader = (LinearLayout) view.findViewById(R.id.Contact_drTimesHeader);
            mAvailableTitle = (TextView) view.findViewById(R.id.Contact_AvailableTitle);
            mFromTitle = (TextView) view.findViewById(R.id.Contact_fromTitle);
            mToTitle = (TextView) view.findViewById(R.id.Contact_toTitle);
            mFbIv = (FloatingActionButton) view.findViewById(R.id.Contact_FB_btn);
            mTwitterIv = (FloatingActionButton) view.findViewById(R.id.Contact_Twitter_btn);
            mInstagramIv = (FloatingActionButton) view.findViewById(R.id.Contact_Insta_btn);
            mWebsiteIv = (FloatingActionButton) view.findViewById(R.id.ContactUs_Sms);
            mPhoneIv = (FloatingActionButton) view.findViewById(R.id.ContactUs_FirstPhone);
            mPhoneTwoIv = (FloatingActionButton) view.findViewById(R.id.ContactUs_SecondPhone);
            mEmailIv = (FloatingActionButton) view.findViewById(R.id.ContactUs_Mail);
            mWebsiteLinearLayout = (LinearLayout) view.findViewById(R.id.ContactUs_Sms_Linear);
            mPhoneLinearLayout = (LinearLayout) view.findViewById(R.id.ContactUs_FirstPhone_Linear);
            mPhoneTwoLinearLayout = (LinearLayout) view.findViewById(R.id.ContactUs_SecondPhone_Linear);
            mEmailLinearLayout = (LinearLayout) view.findViewById(R.id.ContactUs_Mail_Linear);

        }
    }
}
