/*
 * Fills a card for each similar doctor and lets a logged-in user mark or unmark the doctor as a
 * favourite. Binding sets the name, category, job title, country and photo, and picks the heart
 * icon from getFavourite, where 1 means liked and 0 means not. It wires the heart to addFavourite
 * or removeFavourite and the whole card to the fragment's recycleItemClick. Both network methods
 * use MainActivity's static service, preferences and spinner, and on success they update the
 * heart, show a toast and call the fragment's getDoctors. They also read mMainActivity and color,
 * which only onBindViewHolder sets, so they rely on a row having been bound first.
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
import com.galredor.doctors_world.model.response.DoctorSimilar.Data;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_SimilarFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimilarDoctorsRvAdapter extends RecyclerView.Adapter<SimilarDoctorsRvAdapter.ViewHolder> {


    private Context mContext;
    private List<Data> mDoctorsList;
    private DoctorProfile_SimilarFragment mDoctorProfile_SimilarFragment;
    /**
     * Set from the context in onBindViewHolder rather than in the constructor. The network methods
     * use it for the connection check and their toasts.
     */
    private MainActivity mMainActivity;
    /**
     * Tint for an unliked heart. It is set on each bind and reused by removeFavourite after a
     * successful request.
     */
    private int color;

    public SimilarDoctorsRvAdapter(Context context, List<Data> doctorsList, DoctorProfile_SimilarFragment doctorProfile_similarFragment) {
        mContext = context;
        mDoctorsList = doctorsList;
        mDoctorProfile_SimilarFragment = doctorProfile_similarFragment;

    }

    public Data getValueAt(int position) {
        return mDoctorsList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doctor_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDoctorsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The context must be a MainActivity, or this cast throws ClassCastException on the first
        // bind.
        mMainActivity = (MainActivity) mContext;
        final Data item = getValueAt(position);

        // The same fixed cyan is parsed on every bind and kept in the field so removeFavourite can
        // apply it later.
        color = Color.parseColor("#34c7c8");

        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorNameTv.setText(item.getName());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorSpecialityTv.setText(item.getCategoryName());

        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorTagsTv.setText(item.getJobTitle());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getCountryName());

        // Loads the doctor's image into the card, passing place_holder_img as its placeholder
        // resource.
        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        // A liked heart is shown untinted and an unliked one is tinted with color, matching what
        // the add and remove callbacks set.
        if (item.getFavourite() == 1) {
            holder.mDoctorFavIv.setImageResource(R.drawable.like);
            holder.mDoctorFavIv.setColorFilter(null);

        } else if (item.getFavourite() == 0) {
            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
            holder.mDoctorFavIv.setColorFilter(color);
        }

        // Both requests send the stored user id, so the heart gets a listener only for a logged-in
        // user.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choice uses the item's favourite value as it was bound. A successful
                    // request changes the icon but not this value, and the callbacks then call the
                    // fragment's getDoctors.
                    if (item.getFavourite() == 1) {
                        removeFavourite(holder.mDoctorFavIv, item.getId());
                    } else if (item.getFavourite() == 0) {
                        addFavourite(holder.mDoctorFavIv, item.getId());
                    }
                }
            });
        } else {
            holder.mDoctorFavIv.setClickable(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the position captured at bind time to the fragment's recycleItemClick.
                mDoctorProfile_SimilarFragment.recycleItemClick(position);
            }
        });

    }

    /**
     * Sends an add-favourite request with the stored language, the user id and the doctor id as a
     * string, and shows the shared spinner until a response or failure arrives. When offline, it
     * shows the offline toast and sends nothing.
     */
    private void addFavourite(final ImageView mDoctorFavIv, Integer id) {

        if (Utils.isConnectionOn(mMainActivity)) {

            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            // enqueue runs the call asynchronously, and on Android Retrofit delivers the callbacks
            // on the main thread, so they can touch views directly.
            MainActivity.mServiceApi.AddFavourite(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(id)).enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {

                    // Both callbacks hide the spinner first, so it comes down whichever way the
                    // call ends.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // An exception while changing the icon or showing the toast is logged, and
                        // the spinner is already hidden by then.
                        try {
                            AddFavourite success = response.body();
                            mDoctorFavIv.setColorFilter(null);
                            mDoctorFavIv.setImageResource(R.drawable.ic_like_doctor);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.add_Favourite_success), Toast.LENGTH_LONG).show();
                            mDoctorProfile_SimilarFragment.getDoctors();
                        } catch (Exception e) {
                            Log.e("AddFavourite Ex / ", "" + e.getMessage());
                        }
                    } else {
                        // An unsuccessful response and a network failure end the same way for the
                        // user: a server_add_failed toast.
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("AddFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                }
            });
        } else {
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }

    }

    /**
     * Works like addFavourite with the same connection check and spinner handling, but calls
     * RemoveFavourite and on success shows the unliked icon tinted with color.
     */
    private void removeFavourite(final ImageView mDoctorFavIv, Integer id) {

        if (Utils.isConnectionOn(mMainActivity)) {

            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.RemoveFavourite(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(id)).enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {

                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {

                            RemoveFavourite success = response.body();
                            mDoctorFavIv.setImageResource(R.drawable.ic_unliked);
                            mDoctorFavIv.setColorFilter(color);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.remove_Favourite_success), Toast.LENGTH_LONG).show();
                            mDoctorProfile_SimilarFragment.getDoctors();

                        } catch (Exception e) {
                            Log.e("RemoveFavourite Ex / ", "" + e.getMessage());
                        }
                    } else {
                        // Remove errors reuse the add-failure message, both for unsuccessful
                        // responses and for network failures.
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }

                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                }
            });
        } else {
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Holds the card's views, looked up once per inflated card so each bind only sets data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDoctorNameTv;
        private final TextView mDoctorSpecialityTv;
        private final TextView mDoctorTagsTv;
        private final TextView mDoctorAddressTv;
        private final TextView mRatingTv;
        private final TextView mBookingTv;
        private final ImageView mDoctorPicIv;
        private final ImageView mDoctorFavIv;
        private final RatingBar mDoctorRate;
        public final View mView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;

            mDoctorNameTv = view.findViewById(R.id.DoctorCardName);

            mDoctorSpecialityTv = view.findViewById(R.id.DoctorCardSpeciality);

            mDoctorTagsTv = view.findViewById(R.id.DoctorCardLevel);

            mDoctorAddressTv = view.findViewById(R.id.DoctorCard_AddressTv);

            mRatingTv = view.findViewById(R.id.DoctorCardRateTv);

            mBookingTv = view.findViewById(R.id.DoctorCard_BookingBtn);

            mDoctorPicIv = view.findViewById(R.id.DoctorCardPic);

            mDoctorFavIv = view.findViewById(R.id.DoctorCard_FavIv);

            mDoctorRate = view.findViewById(R.id.DoctorCardRate);


        }
    }
}
