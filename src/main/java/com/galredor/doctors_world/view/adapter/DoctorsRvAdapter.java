/*
 * Binds doctor summaries to card rows and lets a logged-in user toggle each doctor as a favourite
 * through the network API. Binding fills name, about text, speciality, level, address, photo,
 * rating and visitor count from a Datum, picks the heart icon from its favourite flag, and sends
 * card taps back to the list activity by position. A heart tap calls addFavourite or
 * removeFavourite, which show the shared loading layout in MainActivity, enqueue a Retrofit call
 * with the stored language and user id, and on success flip the flag on the Datum and rebind every
 * row.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.AddFavourite.AddFavourite;
import com.galredor.doctors_world.model.response.DoctorsByCat.Datum;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.DoctorsListActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorsRvAdapter extends RecyclerView.Adapter<DoctorsRvAdapter.ViewHolder> {

    private Context mContext;
    private int color;
    /**
     * Held by reference; favourite flags are changed in place on its Datum objects, so the owner's
     * list sees those changes too.
     */
    private List<Datum> mDoctorsList;
    private MainActivity mMainActivity;
    private DoctorsListActivity mDoctorsListActivity;


    public DoctorsRvAdapter(Context context, List<Datum> mDoctorsList, DoctorsListActivity doctorsListActivity) {
        this.mContext = context;
        this.mDoctorsList = mDoctorsList;
        // Card taps are delivered to this activity through recycleItemClick.
        this.mDoctorsListActivity = doctorsListActivity;
    }

    public Datum getValueAt(int position) {
        return mDoctorsList.get(position);
    }

    @NonNull
    @Override
    public DoctorsRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_card, parent, false);
        return new DoctorsRvAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DoctorsRvAdapter.ViewHolder holder, final int position) {


        final Datum item = getValueAt(position);
        // Parses the hex string into a packed ARGB int with full alpha.
        color = Color.parseColor("#34c7c8");

        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        // Prefixes the name with the localized Dr string and one space.
        holder.mDoctorNameTv.setText(mContext.getResources().getString(R.string.Dr) + " " + item.getName());

        holder.mAboutTv.setTypeface(App.mRalewayRegular);
        holder.mAboutTv.setText(item.getAboutMe());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        // Job title then category name, separated by one space; the level view below shows the job
        // title alone.
        holder.mDoctorSpecialityTv.setText(item.getJobTitle() + " " + item.getCategoryName());

        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorTagsTv.setText(item.getJobTitle());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getAddress());

        // Passes the placeholder drawable along with the image URL and the target view.
        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        // Only flag values 1 and 0 set an icon; any other value leaves the image the recycled view
        // already had.
        if (item.getFavourite() == 1) {
            holder.mDoctorFavIv.setImageResource(R.drawable.like);
        } else if (item.getFavourite() == 0) {
            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
        }
        // The heart only gets a click listener for a logged-in user; otherwise it is made
        // non-clickable.
        if(MainActivity.mPrefsManger.isUserLoggedIn()) {

            holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when tapped, not when bound, so a tap after a successful
                    // toggle takes the opposite branch.
                    if (item.getFavourite() == 1) {
                        removeFavourite(holder.mDoctorFavIv, item);
                    } else if (item.getFavourite() == 0) {
                        addFavourite(holder.mDoctorFavIv, item);
                    }

                }
            });
        }else{
            holder.mDoctorFavIv.setClickable(false);
        }

        // Each of these three steps is wrapped separately so an exception in one is logged and the
        // rest of the row still binds.
        try {

            holder.mDoctorRate.setRating(item.getTotalRate());

        } catch (Exception e) {
            Log.e("getTotalRate Ex / ", "" + e.getMessage());
        }

        try {

            holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
            holder.mDoctorAddressTv.setText(item.getAddress());

        } catch (Exception e) {
            Log.e("getAddress Ex / ", "" + e.getMessage());
        }

        try {

            holder.mRatingTv.setTypeface(App.mRalewayRegular);
            // Example: with 12 visitors the text is the visitors_1 string, a space, 12, a space,
            // then the visitors_2 string.
            holder.mRatingTv.setText(mContext.getResources().getString(R.string.visitors_1) + " " + item.getVisitors()
                    + " " + mContext.getResources().getString(R.string.visitors_2));

        } catch (Exception e) {
            Log.e("getVisitors Ex / ", "" + e.getMessage());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                mDoctorsListActivity.recycleItemClick(position);
            }
        });

    }

    /**
     * With no connection this only shows the offline toast; otherwise it shows the loading layout
     * and enqueues the add request with the saved language, the user id and the doctor id as a
     * string.
     */
    private void addFavourite(final ImageView mDoctorFavIv, final Datum item) {


        if (Utils.isConnectionOn(mContext)) {


            // Hidden again in both onResponse and onFailure, so every completed call clears it.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<AddFavourite> mServiceFavouriteCall = MainActivity.mServiceApi.AddFavourite(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(item.getId())

            );

            mServiceFavouriteCall.enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {

                    // Retrofit delivers these callbacks on the Android main thread, so the views
                    // can be changed here.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    // isSuccessful means an HTTP status from 200 to 299; the body content is not
                    // checked before the icon changes.
                    if (response.isSuccessful()) {
                        try {

                            AddFavourite favourite = response.body();

                            // Clears any tint on the heart before showing the liked drawable.
                            mDoctorFavIv.setColorFilter(null);
                            mDoctorFavIv.setImageResource(R.drawable.like);


                            Toast.makeText(mContext, mContext.getResources().getString(R.string.add_Favourite_success), Toast.LENGTH_LONG).show();

                            // The flag must be set before notifying, since the rebind reads it to
                            // choose the icon for this row.
                            item.setFavourite(1);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("AddFavourite Ex / ", "" + e.getMessage());
                        }
                    } else {
                        // A non-2xx response leaves the flag and icon unchanged and only shows the
                        // failure toast.
                        Utils.makeAToast(mContext, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("AddFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mContext, mContext.getResources().getString(R.string.server_add_failed));

                }
            });


        } else {
            Utils.makeAToast(mContext, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Mirrors addFavourite with the remove endpoint: on a 2xx response it shows the unliked
     * drawable, sets the flag to 0 and rebinds all rows; it does not touch the color filter.
     */
    private void removeFavourite(final ImageView mDoctorFavIv, final Datum item) {


        if (Utils.isConnectionOn(mContext)) {


            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<RemoveFavourite> mRemoveFavouriteCall = MainActivity.mServiceApi.RemoveFavourite(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(item.getId())

            );

            mRemoveFavouriteCall.enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {

                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {

                            RemoveFavourite favourite = response.body();

                            mDoctorFavIv.setImageResource(R.drawable.unlike);

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.remove_Favourite_success), Toast.LENGTH_LONG).show();

                            // Setting 0 before notifying makes the rebind draw the unliked icon
                            // and the next tap call addFavourite.
                            item.setFavourite(0);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("RemoveFavourite Ex / ", "" + e.getMessage());
                        }
                    } else {
                        // Shows the same failure string as the add path.
                        Utils.makeAToast(mContext, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mContext, mContext.getResources().getString(R.string.server_add_failed));
                }
            });


        } else {
            Utils.makeAToast(mContext, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the constructor stores it unchecked.
        return mDoctorsList.size();
    }

    /**
     * Caches every card view once per inflated row; the casts assume each layout id is bound to
     * the matching widget type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView mDoctorPicIv;
        private final TextView mDoctorNameTv;
        private final TextView mDoctorSpecialityTv;
        private final TextView mDoctorTagsTv;
        private final TextView mDoctorAddressTv;
        private final RatingBar mDoctorRate;
        private final TextView mRatingTv;
        private final TextView mBookingTv;
        private final ImageView mDoctorFavIv;
        private final TextView mAboutTv;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            mAboutTv = (TextView) view.findViewById(R.id.DoctorCardAboutme);
            mDoctorNameTv = (TextView) view.findViewById(R.id.DoctorCardName);
            mDoctorSpecialityTv = (TextView) view.findViewById(R.id.DoctorCardSpeciality);
            mDoctorTagsTv = (TextView) view.findViewById(R.id.DoctorCardLevel);
            mDoctorAddressTv = (TextView) view.findViewById(R.id.DoctorCard_AddressTv);
            mRatingTv = (TextView) view.findViewById(R.id.DoctorCardRateTv);
            mBookingTv = (TextView) view.findViewById(R.id.DoctorCard_BookingBtn);
            mDoctorPicIv = (ImageView) view.findViewById(R.id.DoctorCardPic);
            mDoctorFavIv = (ImageView) view.findViewById(R.id.DoctorCard_FavIv);
            mDoctorRate = (RatingBar) view.findViewById(R.id.DoctorCardRate);
        }
    }
}
