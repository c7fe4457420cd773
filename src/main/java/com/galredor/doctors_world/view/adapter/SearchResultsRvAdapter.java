/*
 * Binds search-result Datum records to doctor card views in a RecyclerView and lets a logged-in
 * user add or remove each doctor as a favourite from the card's icon. onBindViewHolder fills the
 * text fields and picture, picks the icon from the item's favourite flag (1 or 0) and wires the
 * icon's click to addFavourite or removeFavourite. Those two send a Retrofit request through
 * MainActivity's static service and show MainActivity's static loading layout until the call ends.
 * On success they change the icon, tint and item flag together, so the card and the data stay in
 * step. The adapter needs its context to be a MainActivity.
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
import com.galredor.doctors_world.model.response.FilterResult.Datum;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.fragment.SearchResultFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultsRvAdapter extends RecyclerView.Adapter<SearchResultsRvAdapter.ViewHolder> {


    /**
     * Must be a MainActivity, since onBindViewHolder casts it; the toasts also read their strings
     * from it.
     */
    private Context mContext;
    private SearchResultFragment mSearchResultFragment;
    /**
     * The caller's list, held by reference; favourite flags changed by the callbacks are changed
     * on this list's elements, so a later rebind shows them.
     */
    private List<Datum> mResultsList;
    /**
     * No bounds check; a position outside 0..size-1 makes List.get throw.
     */
    public Datum getValueAt(int position) {
        return mResultsList.get(position);
    }
    /**
     * Assigned on every bind, not in the constructor; addFavourite and removeFavourite read it,
     * which works because they are only reached from click listeners wired during a bind.
     */
    private MainActivity mMainActivity;

    /**
     * Stores the references as given, with no copy or null check; a null list fails later in
     * getItemCount.
     */
    public SearchResultsRvAdapter(Context context, List<Datum> list,SearchResultFragment searchResultFragment) {
        this.mContext = context;
        this.mResultsList = list;
        this.mSearchResultFragment = searchResultFragment;
    }

    /**
     * Inflates the card without attaching it, because RecyclerView attaches the row itself; one
     * layout serves every view type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doctor_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up each card child once per inflated view, so recycled rows are rebound without
     * repeating the findViewById searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDoctorNameTv;
        private final TextView mDoctorSpecialityTv;
        private final TextView mDoctorTagsTv;
        private final TextView mDoctorAddressTv;
        private final TextView mRatingTv;
        private final ImageView mDoctorPicIv;
        private final TextView mBookingTv;
        private final RatingBar mDoctorRate;
        private final ImageView mDoctorFavIv;
        public final View mView;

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

    /**
     * The count follows the caller's list directly, so whoever changes that list must notify the
     * adapter.
     */
    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    /**
     * Tint for the unliked icon; it is kept as a field so removeFavourite's callback applies the
     * value set during binding.
     */
    private int color;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Throws ClassCastException if the adapter was built with any other kind of context.
        mMainActivity = (MainActivity) mContext;
        final Datum item = getValueAt(position);

        color = Color.parseColor("#34c7c8");

        // Each text view gets the app-wide Raleway typeface before its text; a null string from
        // the Datum shows as empty text.
        holder.mDoctorNameTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorNameTv.setText(item.getName());

        holder.mDoctorSpecialityTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorSpecialityTv.setText(item.getCategoryName());

        holder.mDoctorTagsTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorTagsTv.setText(item.getJobTitle());

        holder.mDoctorAddressTv.setTypeface(App.mRalewayRegular);
        holder.mDoctorAddressTv.setText(item.getCountryName());

        //loading image
        Utils.loadImage(item.getImage(), holder.mDoctorPicIv, R.drawable.place_holder_img);

        // Flag 1 shows the liked drawable untinted and 0 shows the unliked drawable tinted; any
        // other value leaves whatever icon and tint the recycled view last had.
        if (item.getFavourite() == 1){
            holder.mDoctorFavIv.setImageResource(R.drawable.like);
            holder.mDoctorFavIv.setColorFilter(null);
        }else if(item.getFavourite() == 0){
            holder.mDoctorFavIv.setImageResource(R.drawable.unlike);
            holder.mDoctorFavIv.setColorFilter(color);
        }

        // The login state is read once per bind, so logging in or out takes effect only when the
        // row is next bound.
        if (MainActivity.mPrefsManger.isUserLoggedIn()) {
            holder.mDoctorFavIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item's flag at click time; the network callbacks flip it with the
                    // icon, so the next tap sends the other request.
                    if (item.getFavourite() == 1){
                        removeFavourite(holder.mDoctorFavIv,item);
                    }else if (item.getFavourite() == 0){
                        addFavourite(holder.mDoctorFavIv,item);
                    }
                }
            });
        } else {
            holder.mDoctorFavIv.setClickable(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Sends an add request for the item's id with the stored language and user id. On success the
     * icon becomes the liked drawable with no tint and the flag becomes 1, so the next tap calls
     * removeFavourite.
     */
    private void addFavourite(final ImageView doctorFavIv, final Datum item) {
        // When offline, no request is made and the spinner is not shown; only the offline toast
        // appears.
        if (Utils.isConnectionOn(mMainActivity)) {
            // Shown before the call is queued and hidden first in both callbacks, so every
            // finished call takes it down, whether it succeeded or failed.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            // The doctor id is sent as a string; for example, id 42 becomes "42".
            Call<AddFavourite> responseCall = MainActivity.mServiceApi.AddFavourite(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(item.getId()));

            // Retrofit runs the call in the background and, on Android, delivers these callbacks
            // on the main thread, so they can change views.
            responseCall.enqueue(new Callback<AddFavourite>() {
                @Override
                public void onResponse(Call<AddFavourite> call, Response<AddFavourite> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    // Only a 2xx status counts as success; the body is read but never inspected.
                    if (response.isSuccessful()){
                        try {
                            AddFavourite resultClass = response.body();

                            // Clears the tint first, so the liked drawable shows in its own
                            // colours.
                            doctorFavIv.setColorFilter(null);
                            doctorFavIv.setImageResource(R.drawable.ic_like_doctor);
                            // The flag changes only after the server accepts, so the icon and the
                            // next click choice move together; a failed call leaves both as they
                            // were.
                            item.setFavourite(1);

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.add_Favourite_success),Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            // Any exception while updating the card is only logged, and the steps
                            // after it are skipped, so the flag can end up out of step with the
                            // icon.
                            Log.e("AddFavourite Ex / ",""+e.getMessage());
                        }
                    } else{
                        // A non-2xx reply leaves the icon and flag unchanged and only shows a
                        // toast.
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }
                @Override
                public void onFailure(Call<AddFavourite> call, Throwable t) {
                    // Network or conversion failure: the spinner is hidden, the message is logged,
                    // and the icon and flag stay unchanged.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("AddFavourite Fail / ",""+t.getMessage());
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                }
            });

        } else {
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Counterpart of addFavourite for removal. On success the icon becomes the unliked drawable
     * tinted with color and the flag becomes 0, so the next tap adds the doctor again.
     */
    private void removeFavourite(final ImageView doctorFavIv, final Datum item) {
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);

            Call<RemoveFavourite> responseCall = MainActivity.mServiceApi.RemoveFavourite(
                    MainActivity.mPrefsManger.getLang(),
                    MainActivity.mPrefsManger.getUserID(),
                    String.valueOf(item.getId()));

            responseCall.enqueue(new Callback<RemoveFavourite>() {
                @Override
                public void onResponse(Call<RemoveFavourite> call, Response<RemoveFavourite> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            RemoveFavourite resultClass = response.body();

                            // The tint comes from the color field as set by the most recent bind.
                            doctorFavIv.setImageResource(R.drawable.ic_unliked);
                            doctorFavIv.setColorFilter(color);
                            item.setFavourite(0);

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.remove_Favourite_success),Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            Log.e("RemoveFavourite Ex / ",""+e.getMessage());
                        }
                    } else{
                        // A non-2xx reply leaves the icon and flag as they were; only a toast is
                        // shown.
                        Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                    }
                }
                @Override
                public void onFailure(Call<RemoveFavourite> call, Throwable t) {
                    // Same handling as a failed add: the spinner is hidden, the message is logged,
                    // and nothing on the card changes.
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("RemoveFavourite Fail / ",""+t.getMessage());
                    Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.server_add_failed));
                }
            });

        } else {
            // No network: nothing is sent and the card stays as it is.
            Utils.makeAToast(mMainActivity, mContext.getResources().getString(R.string.connection_offline));
        }
    }
}
