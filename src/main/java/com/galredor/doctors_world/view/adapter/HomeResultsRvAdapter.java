/*
 * Shows doctor search results as cards inflated from view_doctor_card and lets a logged-in user
 * mark each doctor as a favourite or unmark it. onBindViewHolder fills the text, image, rating and
 * heart icon from a Datum. A tap on the card passes the bound position to
 * SearchActivity.recycleItemClick. A tap on the heart calls addFavourite or removeFavourite,
 * depending on the item's current favourite flag. Each of those checks connectivity, shows
 * MainActivity.mSpinKitLayout and enqueues a Retrofit call. On a successful response it swaps the
 * heart, updates the flag and re-binds every row. The favourite flag on each Datum is the shared
 * state that both binding and toggling read.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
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
import com.galredor.doctors_world.model.response.FilterResult.Datum;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.SearchActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeResultsRvAdapter extends RecyclerView.Adapter<HomeResultsRvAdapter.ViewHolder> {
    /**
     * The favourite calls change each Datum in place, so the caller's list, held here by
     * reference, sees the new flag too.
     */
    private List<Datum> mResultsList;
    private SearchActivity mSearchActivity;
    private Context mContext;

    public HomeResultsRvAdapter(Context context, List<Datum> modelList, SearchActivity searchActivity) {
        this.mContext = context;
        this.mResultsList = modelList;
        this.mSearchActivity = searchActivity;
    }

    @Override
    public HomeResultsRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doctor_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    @Override
    public void onBindViewHolder(final HomeResultsRvAdapter.ViewHolder holder, final int position) {

        final Datum item = getValueAt(position);

        /* set Item Value */
        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        // The name is built as the localized R.string.Dr, one space, then item.getName(). For a
        // name X the text is that prefix followed by " X".
        holder.mDoctorNameTv.setText(mContext.getResources().getString(R.string.Dr) + " " + item.getName());

        holder.mAboutTv.setTypeface(App.mRalewayRegular);
        holder.mAboutTv.setText(item.getAboutMe());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        // Job title and category name are joined with one space. If either getter returns null,
        // string concatenation shows it as the text "null".
        holder.mDoctorSpecialityTv.setText(item.getJobTitle() + " " + item.getCategoryName());

        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorTagsTv.setText(item.getJobTitle());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getAddress());

        /*Load doctor image*/
        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        // Only the flag values 1 and 0 pick an icon. Any other value leaves whatever image the
        // holder was last given.
        if (item.getFavourite() == 1) {
            holder.mDoctorFavIv.setImageResource(R.drawable.like);
        } else if (item.getFavourite() == 0) {
            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
        }

        // The heart listener is attached only for a logged-in user, because both favourite calls
        // send MainActivity.mPrefsManger.getUserID().
        if(MainActivity.mPrefsManger.isUserLoggedIn()){
            holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when the heart is tapped, not when the row is bound. After
                    // a successful add sets it to 1, the next tap goes to removeFavourite.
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
        holder.mDoctorRate.setRating(item.getTotalRate());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getAddress());

        holder.mRatingTv.setTypeface(App.mRalewayRegular);
        // The text is visitors_1, a space, the visitor count, a space, then visitors_2. A count of
        // 12 sits between the two localized strings as "<visitors_1> 12 <visitors_2>".
        holder.mRatingTv.setText(mContext.getResources().getString(R.string.visitors_1) +
                " " + item.getVisitors() + " " + mContext.getResources().getString(R.string.visitors_2));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this holder was bound with to SearchActivity.
                mSearchActivity.recycleItemClick(position);
            }
        });


    }

    /**
     * Index lookup into the list passed to the constructor, used by onBindViewHolder to get the
     * row's Datum.
     */
    public Datum getValueAt(int position) {
        return mResultsList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mAboutTv, mDoctorNameTv, mDoctorSpecialityTv, mDoctorTagsTv, mRatingTv
                , mDoctorAddressTv, mBookingTv;
        private final ImageView mDoctorPicIv, mDoctorFavIv;
        private final RatingBar mDoctorRate;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            mAboutTv = mView.findViewById(R.id.DoctorCardAboutme);
            mDoctorNameTv = mView.findViewById(R.id.DoctorCardName);
            mDoctorSpecialityTv = mView.findViewById(R.id.DoctorCardSpeciality);
            mDoctorTagsTv = mView.findViewById(R.id.DoctorCardLevel);
            mDoctorAddressTv = mView.findViewById(R.id.DoctorCard_AddressTv);
            mRatingTv = mView.findViewById(R.id.DoctorCardRateTv);
            mBookingTv = mView.findViewById(R.id.DoctorCard_BookingBtn);

            mDoctorPicIv = mView.findViewById(R.id.DoctorCardPic);
            mDoctorFavIv = mView.findViewById(R.id.DoctorCard_FavIv);
            mDoctorRate = mView.findViewById(R.id.DoctorCardRate);
        }
    }

    /**
     * Sends the language, the user id and the doctor id (as a string) to add the doctor to the
     * user's favourites. The spinner is shown before enqueue and hidden first in both callbacks,
     * so it is hidden on every result. When the device is offline, no request is made and only the
     * offline toast is shown.
     */
    private void addFavourite(final ImageView favImg, final Datum myResult) {
        if (Utils.isConnectionOn(mContext)) {
            //  start loading animation
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.AddFavourite(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(myResult.getId()))
                    .enqueue(new Callback<AddFavourite>() {
                        @Override
                        public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                            //  stop loading animation
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                try {
                                    AddFavourite response_data = response.body();
                                    // Clears any colour filter on the heart before setting the
                                    // liked drawable, so the image shows in its own colours.
                                    favImg.setColorFilter(null);
                                    favImg.setImageResource(R.drawable.like);

                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.add_Favourite_success)
                                            , Toast.LENGTH_LONG).show();

                                    // The flag is set to 1 before notifyDataSetChanged, so the
                                    // re-bind draws the liked icon and the next tap is routed to
                                    // removeFavourite.
                                    myResult.setFavourite(1);
                                    notifyDataSetChanged();

                                } catch (Exception ex) {
                                    // An exception thrown while updating the view or model is
                                    // logged and not rethrown. If it happens before setFavourite,
                                    // the flag keeps its old value.
                                    Log.e("AddFavourite Ex / ", "" + ex.getMessage());
                                }
                            } else {
                                // A response outside the 2xx range leaves both the icon and the
                                // flag unchanged. The only effect is the failure toast.
                                Utils.makeAToast(mContext, mContext.getResources().getString(R.string.server_add_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<AddFavourite> call, Throwable t) {
                            // On a network or conversion failure the model is not touched. The
                            // spinner is hidden, the message is logged and a toast is shown.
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
     * Mirrors addFavourite: the loading layout is hidden on every callback path and only a
     * successful response flips the model to 0.
     */
    private void removeFavourite(final ImageView favImg, final Datum myResult) {
        if (Utils.isConnectionOn(mContext)) {
            //  start loading animation
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            MainActivity.mServiceApi.RemoveFavourite(MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(myResult.getId()))
                    .enqueue(new Callback<RemoveFavourite>() {
                        @Override
                        public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                            //  stop loading animation
                            MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                try {
                                    RemoveFavourite response_data = response.body();
                                    // Only the drawable is swapped here. No colour filter is
                                    // cleared, unlike the add path.
                                    favImg.setImageResource(R.drawable.unlike);
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.remove_Favourite_success)
                                            , Toast.LENGTH_LONG).show();

                                    // Setting the flag to 0 makes the re-bound row show the
                                    // unliked icon and sends the next tap to addFavourite.
                                    myResult.setFavourite(0);
                                    notifyDataSetChanged();

                                } catch (Exception ex) {
                                    Log.e("RemoveFavourite Ex / ", "" + ex.getMessage());
                                }
                            } else {
                                // A rejected removal shows the same server_add_failed string as
                                // the add path.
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

}
