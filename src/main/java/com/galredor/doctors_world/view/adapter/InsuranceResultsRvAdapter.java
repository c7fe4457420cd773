/*
 * Shows insurance search results as doctor cards and lets a logged-in user add or remove each
 * doctor as a favourite on the server. onBindViewHolder fills a card from a Data item, keeps the
 * context cast to MainActivity in mMainActivity, and wires the heart icon to AddFavourite or
 * RemoveFavourite according to the item's favourite flag. Both requests use MainActivity's shared
 * service, preference manager and loading overlay. On success each one updates the icon and asks
 * the owning InsuranceResultFragment to fetch its data again. Taps on a whole card go to the same
 * fragment by position.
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
import com.galredor.doctors_world.model.response.Insurance.Data;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.fragment.InsuranceResultFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class   InsuranceResultsRvAdapter extends RecyclerView.Adapter<InsuranceResultsRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Data> mResultsList;
    /**
     * Receives whole-card taps through recycleItemClick, and is told to reload through getData
     * after a favourite is added or removed.
     */
    private InsuranceResultFragment mSearchResultFragment;
    /**
     * Assigned on every bind, so it is set by the time a heart click reaches AddFavourite or
     * RemoveFavourite, which use it for the connection check and error toasts.
     */
    private MainActivity mMainActivity;
    /**
     * Tint for the unliked heart, parsed in onBindViewHolder and reused by RemoveFavourite, which
     * can only run after a bind.
     */
    private int color;

    public Data getValueAt(int position) {
        return mResultsList.get(position);
    }

    /**
     * The list reference is kept as passed, so getItemCount and getValueAt read the caller's
     * current list, and the caller must notify the adapter after changing it.
     */
    public InsuranceResultsRvAdapter(Context mContext, List<Data> mResultsList, InsuranceResultFragment mSearchResultFragment) {
        this.mContext = mContext;
        this.mResultsList = mResultsList;
        this.mSearchResultFragment = mSearchResultFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself; the
        // parent is still passed so the card's layout params are resolved.
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_card, parent, false);
        return new ViewHolder(mItemView);
    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The adapter's context must be a MainActivity, or this cast throws on the first bind.
        mMainActivity = (MainActivity) mContext;
        final Data item = getValueAt(position);
        // A six-digit hex string parses to a fully opaque colour, because parseColor supplies an
        // alpha of ff.
        color = Color.parseColor("#34c7c8");

        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorNameTv.setText(item.getName());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorSpecialityTv.setText(item.getCategoryName());

        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorTagsTv.setText(item.getJobTitle());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getCountryName());

        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        // A flag of 1 shows the like icon with no tint, and 0 shows the unlike icon tinted with
        // color. Setting the filter in both branches matters because a recycled holder may still
        // carry the other state's tint.
        Integer Favourite = item.getFavourite();

        if (Favourite == 1) {

            holder.mDoctorFavIv.setImageResource(R.drawable.like);
            holder.mDoctorFavIv.setColorFilter(null);

        } else if (Favourite == 0) {

            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
            holder.mDoctorFavIv.setColorFilter(color);
        }

        // Only logged-in users get a click handler. The handler reads the item's flag at click
        // time rather than the value bound above: 1 sends a removal and 0 sends an addition.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (item.getFavourite() == 1) RemoveFavourite(holder.mDoctorFavIv, item.getId());
                else if (item.getFavourite() == 0) AddFavourite(holder.mDoctorFavIv, item.getId());
            }
        });
        else holder.mDoctorFavIv.setClickable(false);

        // The position captured for this bind is forwarded to the fragment unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchResultFragment.recycleItemClick(position);
            }
        });

    }

    /**
     * Looks up every card view once when the card is inflated, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mDoctorNameTv, mDoctorSpecialityTv, mDoctorAddressTv, mDoctorTagsTv, mRatingTv, mBookingTv;
        private final ImageView mDoctorPicIv, mDoctorFavIv;
        private final RatingBar mDoctorRate;

        public ViewHolder(View itemView){
            super(itemView);
            mView = itemView;
            mDoctorNameTv = itemView.findViewById(R.id.DoctorCardName);
            mDoctorSpecialityTv = itemView.findViewById(R.id.DoctorCardSpeciality);
            mDoctorTagsTv = itemView.findViewById(R.id.DoctorCardLevel);
            mDoctorAddressTv = itemView.findViewById(R.id.DoctorCard_AddressTv);
            mRatingTv = itemView.findViewById(R.id.DoctorCardRateTv);
            mBookingTv = itemView.findViewById(R.id.DoctorCard_BookingBtn);
            mDoctorPicIv = itemView.findViewById(R.id.DoctorCardPic);
            mDoctorFavIv = itemView.findViewById(R.id.DoctorCard_FavIv);
            mDoctorRate = itemView.findViewById(R.id.DoctorCardRate);
        }
    }

    /**
     * Adds the doctor with this id to the user's favourites. With no connection, only the offline
     * toast appears and nothing is sent. Otherwise the request carries the saved language, the
     * user id and the id as a string. A successful response switches the icon to ic_like_doctor
     * without tint, shows a toast and reloads the fragment. An unsuccessful status or a network
     * failure shows the server_add_failed toast.
     */
    private void AddFavourite(final ImageView mDoctorFavIv, Integer id) {

        // Check on connection

        if ((Utils.isConnectionOn(mMainActivity))) {
            // The overlay is shown before enqueueing and is hidden first thing in both callbacks,
            // so every finished request takes it down, whether it succeeded or not.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.AddFavourite(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserID(), String.valueOf(id)).enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                    // hide animation loader
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    // Get the response
                    if (response.isSuccessful()) {

                        // An exception while updating the icon, toasting or reloading is only
                        // logged, and no toast tells the user.
                        try {

                            AddFavourite mAddDoctorFav = response.body();
                            // update icon
                            mDoctorFavIv.setColorFilter(null);
                            // The icon changes right away rather than waiting for the reload to
                            // rebind the card.
                            mDoctorFavIv.setImageResource(R.drawable.ic_like_doctor);

                            // display message
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.add_Favourite_success), Toast.LENGTH_LONG).show();
                            mSearchResultFragment.getData();
                        } catch (Exception e) {
                            // display error
                            Log.e("AddFavourite Ex / ", "" + e.getMessage());
                        }

                    } else {
                        // display error
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }

                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {

                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    //display error
                    Log.e("AddFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));

                }
            });

        } else {
            // display error
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Removes the doctor with this id from the user's favourites, mirroring AddFavourite with the
     * same connection check, overlay and reload. On success the icon becomes ic_unliked tinted
     * with color and the removal toast shows. Failures reuse the server_add_failed message.
     */
    private void RemoveFavourite(final ImageView mDoctorFavIv, Integer id) {

        // Check on connection

        if ((Utils.isConnectionOn(mMainActivity))) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.RemoveFavourite(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserID(), String.valueOf(id)).enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                    // hide animation loader
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    // Get the response
                    if (response.isSuccessful()) {

                        RemoveFavourite mRemoveFavourite;

                        try {

                            mRemoveFavourite = response.body();

                            mDoctorFavIv.setImageResource(R.drawable.ic_unliked);
                            // Reapplying the tint makes the icon match how bind draws unliked
                            // cards.
                            mDoctorFavIv.setColorFilter(color);

                            // display message
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.remove_Favourite_success), Toast.LENGTH_LONG).show();
                            mSearchResultFragment.getData();
                        } catch (Exception e) {
                            // display error
                            Log.e("RemoveFavourite Ex / ", "" + e.getMessage());
                        }

                    } else {
                        // display error
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }

                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {

                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);

                    //display error
                    Log.e("RemoveFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));

                }
            });

        } else {
            // display error
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

}
