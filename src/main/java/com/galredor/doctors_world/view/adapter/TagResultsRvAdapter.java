/*
 * Binds a list of doctor search results to cards and lets a logged-in user mark or unmark each
 * doctor as a favourite. onBindViewHolder fills a card from a Data item, picks the heart icon from
 * the item's favourite flag, and sends a heart tap to addFavourite or removeFavourite. A tap
 * anywhere else on the card goes to the fragment's recycleItemClick. Both favourite methods call
 * the server through MainActivity's static service and show MainActivity's shared spinner while
 * the call runs. On success they recolour the icon and call the fragment's getData. The context
 * must be a MainActivity, because binding casts it before any tap can run.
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
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.model.response.Tag.Data;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.fragment.TagsResultFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagResultsRvAdapter extends RecyclerView.Adapter<TagResultsRvAdapter.ViewHolder> {

    /**
     * Receives card taps, and its getData is called after a favourite change succeeds.
     */
    private TagsResultFragment mSearchResultFragment;

    /**
     * The constructor keeps the caller's list reference, and getItemCount and binding read it
     * directly, so the caller sees the same list.
     */
    private List<Data> mResultsList;
    private Context mContext;
    /**
     * Set by casting mContext on every bind. The favourite methods read it, which works because a
     * tap can only happen after its row was bound.
     */
    private MainActivity mMainActivity;
    /**
     * Tint for the not-favourite icon. It is set on each bind and reused by removeFavourite's
     * success path.
     */
    private int color;

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Data getValueAt(int position) {
        return mResultsList.get(position);
    }

    public TagResultsRvAdapter(Context mContext, List<Data> mResultList, TagsResultFragment mSearchResultFragment) {
        this.mContext = mContext;
        this.mResultsList = mResultList;
        this.mSearchResultFragment = mSearchResultFragment;
    }

    @Override
    public TagResultsRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_card, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    @Override
    public void onBindViewHolder(final TagResultsRvAdapter.ViewHolder holder, final int position) {
        mMainActivity = (MainActivity) mContext;
        final Data item = getValueAt(position);

        color = Color.parseColor("#34c7c8");

        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorNameTv.setText(item.getName());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorSpecialityTv.setText(item.getCategoryName());

        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        // The tags line shows the job title, and the address line shows only the country name.
        holder.mDoctorTagsTv.setText(item.getJobTitle());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getCountryName());

        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        // Only flag values 1 and 0 set the icon. Any other value leaves whatever a recycled card
        // showed before, and a tap does nothing.
        if (item.getFavourite() == 1) {
            holder.mDoctorFavIv.setImageResource(R.drawable.like);
            holder.mDoctorFavIv.setColorFilter(null);
        } else if (item.getFavourite() == 0) {
            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
            holder.mDoctorFavIv.setColorFilter(color);
        }

        // Login is checked at bind time, so a card bound while logged out gets no tap handling
        // here until it is bound again.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read from the item at tap time. This adapter never changes it,
                    // so repeated taps keep choosing the same branch until the list holds new
                    // data.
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                mSearchResultFragment.recycleItemClick(position);
            }
        });
    }

    /**
     * Looks up each card view once in the constructor, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mDoctorNameTv;
        private final TextView mDoctorSpecialityTv;
        private final TextView mDoctorTagsTv;
        private final TextView mDoctorAddressTv;
        private final TextView mRatingTv;
        private final TextView mBookingTv;
        private final ImageView mDoctorPicIv;
        private final ImageView mDoctorFavIv;
        private final RatingBar mDoctorRate;

        public ViewHolder(View view) {
            super(view);
            mView = view;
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

    // Adds the doctor to the user's favourites and refreshes the results.
    private void addFavourite(final ImageView mDoctorFavIv, Integer id) {
        // When offline, no request is made and the user only sees a connection toast.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            // Sends the language, the stored user id and the doctor id as a string. enqueue
            // returns at once, and the spinner stays up until one of the two callbacks hides it.
            MainActivity.mServiceApi.AddFavourite(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID()
                    , String.valueOf(id)).enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                    // The spinner is hidden first, so success, an HTTP error and a caught
                    // exception all clear it.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    // A non-2xx response skips the icon change and shows the failure toast below.
                    if (response.isSuccessful()) {

                        // An exception here is logged and swallowed, so the icon change, the toast
                        // or the refresh after it may not happen.
                        try {
                            AddFavourite mAddFavourite = response.body();
                            mDoctorFavIv.setColorFilter(null);
                            mDoctorFavIv.setImageResource(R.drawable.ic_like_doctor);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string
                                    .add_Favourite_success), Toast.LENGTH_LONG).show();

                            // Runs after the icon is recoloured, so the card shows the new state
                            // even before fresh results arrive.
                            mSearchResultFragment.getData();
                        } catch (Exception ex) {
                            Log.e("AddFavourite Ex / ", "" + ex.getMessage());
                        }
                    } else
                        Utils.makeAToast(mMainActivity,
                                mContext.getResources().getString(R.string.server_add_failed));
                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    // Network and conversion errors land here. The empty-string prefix turns a
                    // null message into the text null.
                    Log.e("AddFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity,
                            mContext.getResources().getString(R.string.server_add_failed));
                }
            });
        } else
            Utils.makeAToast(mMainActivity,
                    mContext.getResources().getString(R.string.connection_offline));
    }

    // Removes the doctor from the user's favourites and refreshes the results.
    private void removeFavourite(final ImageView mDoctorFavIv, Integer id) {

        // Follows the same flow as addFavourite, but sets the unliked icon and the stored tint on
        // success.
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.RemoveFavourite(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID()
                    , String.valueOf(id)).enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {

                        try {
                            RemoveFavourite model = response.body();
                            mDoctorFavIv.setImageResource(R.drawable.ic_unliked);
                            mDoctorFavIv.setColorFilter(color);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string
                                    .remove_Favourite_success), Toast.LENGTH_LONG).show();

                            mSearchResultFragment.getData();
                        } catch (Exception ex) {
                            Log.e("RemoveFavourite Ex / ", "" + ex.getMessage());
                        }
                    } else
                        Utils.makeAToast(mMainActivity,
                                mContext.getResources().getString(R.string.server_add_failed));
                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ", "" + t.getMessage());
                    // Uses the same failure message as the add path.
                    Utils.makeAToast(mMainActivity,
                            mContext.getResources().getString(R.string.server_add_failed));

                }
            });

        } else
            Utils.makeAToast(mMainActivity,
                    mContext.getResources().getString(R.string.connection_offline));
    }
}
