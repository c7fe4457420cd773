/*
 * Binds a list of favourite doctors to doctor card rows, and lets a logged-in user toggle each
 * doctor's favourite state on the server. onBindViewHolder fills each card from its Data item. For
 * a logged-in user it also wires the heart icon to removeFavourite when the item's flag is 1, or
 * to addFavourite when it is 0. Both network methods check connectivity and show the shared
 * spinner in MainActivity. They then send the language, user ID and doctor ID through the shared
 * service API, and hide the spinner in both callbacks. A successful removal asks the owning
 * FavouriteFragment to reload the list, and a row tap passes the row's position to that fragment.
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

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.AddFavourite.AddFavourite;
import com.galredor.doctors_world.model.response.FavouriteList.Data;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.fragment.FavouriteFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteRvAdapter extends RecyclerView.Adapter<FavouriteRvAdapter.ViewHolder> {
    /**
     * Used for resources and toasts; onBindViewHolder casts it to MainActivity, so it must be a
     * MainActivity or binding throws ClassCastException.
     */
    private Context mContext;
    private List<Data> mFavouritesList;
    /**
     * Set on every bind, before any click listener exists, so the network helpers always see it
     * assigned when a row tap reaches them.
     */
    private MainActivity mMainActivity;
    /**
     * Tint applied to the icon after a successful removal; it is assigned on every bind, so it
     * holds the parsed value before any removal callback runs.
     */
    private int color;
    /**
     * Receives row taps and is asked to reload the favourites after a removal succeeds.
     */
    private FavouriteFragment mFavouriteFragment;

    /**
     * Reads straight from the held list; a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public Data getValueAt(int position) {
        return mFavouritesList.get(position);
    }

    /**
     * The list is stored as given, not copied, so later changes to it show once the adapter is
     * notified.
     */
    public FavouriteRvAdapter(Context context, List<Data> FavouritesList, FavouriteFragment favouriteFragment) {
        this.mContext = context;
        this.mFavouritesList = FavouritesList;
        this.mFavouriteFragment = favouriteFragment;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doctor_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mMainActivity = (MainActivity) mContext;
        final Data item = getValueAt(position);
        color = Color.parseColor("#34c7c8");
        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        // Name is shown as the localized doctor prefix, a space, then the name.
        holder.mDoctorNameTv.setText(mContext.getResources().getString(R.string.Dr) + " "
                + item.getName());
        holder.mAboutTv.setTypeface(App.mRalewayRegular);
        holder.mAboutTv.setText(item.getAboutMe());
        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        // Job title and category are joined with one space, e.g. "Consultant" and "Cardiology"
        // give "Consultant Cardiology".
        holder.mDoctorSpecialityTv.setText(item.getJobTitle() + " "
                + item.getCategoryName());
        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorTagsTv.setText(item.getJobTitle());
        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getAddress());
        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);
        // A flag of 1 shows the liked icon and 0 the unliked one; any other value leaves whatever
        // icon the recycled view last had.
        if (item.getFavourite() == 1) {
            holder.mDoctorFavIv.setImageResource(R.drawable.like);
        } else if (item.getFavourite() == 0) {
            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
        }
        // Only logged-in users get a listener, since both requests send the stored user ID;
        // otherwise the icon is made non-clickable.
        if (MainActivity.mPrefsManger.isUserLoggedIn()){
            holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when the tap happens: 1 sends a removal, 0 sends an add,
                    // and any other value sends nothing.
                    if (item.getFavourite() == 1) {
                        removeFavourite(holder.mDoctorFavIv, item.getId());
                    } else if (item.getFavourite() == 0) {
                        addFavourite(holder.mDoctorFavIv, item.getId());
                    }
                }
            });

        }else {
            holder.mDoctorFavIv.setClickable(false);

        }
        // The rating bar takes the item's total rate as its star value.
        holder.mDoctorRate.setRating(item.getTotalRate());
        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getAddress());
        holder.mRatingTv.setTypeface(App.mRalewayRegular);
        // Built as localized prefix, visitor count and localized suffix, joined by single spaces,
        // e.g. prefix, "12", suffix.
        holder.mRatingTv.setText(mContext.getResources().getString(R.string.visitors_1) + " "
                + item.getVisitors() + " " +
                mContext.getResources().getString(R.string.visitors_2));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not a fresh adapter position.
                mFavouriteFragment.recycleItemClick(position);
            }
        });
    }

    /**
     * Sends the add request for the doctor ID as a string; with no connection it only shows the
     * offline toast and sends nothing.
     */
    private void addFavourite(final ImageView mDoctorFavIv, final Integer doctor_id) {
        if (Utils.isConnectionOn(mMainActivity)) {
            // Spinner is shown before the call is queued, and each callback hides it so it is not
            // left on screen.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.AddFavourite(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(), String.valueOf(doctor_id))
                    .enqueue(new Callback<AddFavourite>() {
                        @Override
                        public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            // Any 2xx response counts as success whatever its body holds; other
                            // codes fall to the failure toast.
                            if (response.isSuccessful()) {
                                try {
                                    AddFavourite mAddFavourite = response.body();
                                    mDoctorFavIv.setImageResource(R.drawable.ic_like_doctor);
                                    Toast.makeText(mContext,
                                            mContext.getResources().getString(R.string.add_Favourite_success),
                                            Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    // An exception while updating the icon or showing the toast is
                                    // logged here, not passed up into the Retrofit callback.
                                    Log.e("AddFavourite Ex / ", "" + e.getMessage());
                                }
                            } else {
                                Utils.makeAToast(mMainActivity,
                                        mContext.getResources().getString(R.string.server_add_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<AddFavourite> call, Throwable t) {
                            // Network or conversion failures end here, with the same failure
                            // message as a rejected response.
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("AddFavourite Fail / ", "" + t.getMessage());
                            Utils.makeAToast(mMainActivity,
                                    mContext.getResources().getString(R.string.server_add_failed));
                        }
                    });
        } else {
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Uses the same flow as addFavourite against the remove endpoint. On success it sets the
     * unliked icon with the tint, then reloads the list through the fragment.
     */
    private void removeFavourite(final ImageView imageButton, final Integer doctor_id) {
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            MainActivity.mServiceApi.RemoveFavourite(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(), String.valueOf(doctor_id))
                    .enqueue(new Callback<RemoveFavourite>() {
                        @Override
                        public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                try {
                                    RemoveFavourite mRemoveFavourite = response.body();
                                    imageButton.setImageResource(R.drawable.ic_unliked);
                                    imageButton.setColorFilter(color);
                                    Toast.makeText(mContext,
                                            mContext.getResources().getString(R.string.remove_Favourite_success),
                                            Toast.LENGTH_LONG).show();
                                    // Reload runs after the toast so the fragment's list is
                                    // fetched again to match the server.
                                    mFavouriteFragment.getFavourites();
                                } catch (Exception e) {
                                    Log.e("RemoveFavourite Ex / ", "" + e.getMessage());
                                }
                            } else {
                                // The rejection message reuses the add-failure string.
                                Utils.makeAToast(mMainActivity,
                                        mContext.getResources().getString(R.string.server_add_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("RemoveFavourite Fail / ", "" + t.getMessage());
                            Utils.makeAToast(mMainActivity,
                                    mContext.getResources().getString(R.string.server_add_failed));
                        }
                    });

        } else {
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's size, so an empty list shows no cards.
        return mFavouritesList.size();
    }

    /**
     * Looks up each card view once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mDoctorNameTv;
        private final TextView mDoctorSpecialityTv;
        private final TextView mDoctorTagsTv;
        private final TextView mDoctorAddressTv;
        private final TextView mRatingTv;
        private final TextView mBookingTv;
        private final TextView mAboutTv;
        private final ImageView mDoctorPicIv;
        private final ImageView mDoctorFavIv;
        private final RatingBar mDoctorRate;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mDoctorNameTv = itemView.findViewById(R.id.DoctorCardName);
            mDoctorSpecialityTv = itemView.findViewById(R.id.DoctorCardSpeciality);
            mDoctorTagsTv = itemView.findViewById(R.id.DoctorCardLevel);
            mDoctorAddressTv = itemView.findViewById(R.id.DoctorCard_AddressTv);
            mRatingTv = itemView.findViewById(R.id.DoctorCardRateTv);
            mBookingTv = itemView.findViewById(R.id.DoctorCard_BookingBtn);
            mAboutTv = itemView.findViewById(R.id.DoctorCardAboutme);
            mDoctorPicIv = itemView.findViewById(R.id.DoctorCardPic);
            mDoctorFavIv = itemView.findViewById(R.id.DoctorCard_FavIv);
            mDoctorRate = itemView.findViewById(R.id.DoctorCardRate);
        }
    }
}
