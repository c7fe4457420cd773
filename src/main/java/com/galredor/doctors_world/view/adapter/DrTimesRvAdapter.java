/*
 * Lists a doctor's available times, one row per DrTime showing its day and its from and to values.
 * Each bind applies the shared regular typeface to four text views and fills three of them; the
 * fourth keeps whatever text its layout gives it.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.entities.DrTime;

import java.util.List;

public class DrTimesRvAdapter extends RecyclerView.Adapter<DrTimesRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; changes to it show only after a notify call.
     */
    private List<DrTime> mTimesList;

    public DrTimesRvAdapter(Context context, List<DrTime> mTimesList) {
        this.mContext = context;
        this.mTimesList = mTimesList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public DrTime getValueAt(int position) {
        return mTimesList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_times_dr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        final DrTime drTime = getValueAt(position);

        // Only the typeface is set here; this view's text comes from the layout.
        holder.mDrsTimes_Tv.setTypeface(App.mRalewayRegular);

        holder.mAvailableTv.setTypeface(App.mRalewayRegular);
        holder.mAvailableTv.setText(drTime.getDay());

        holder.mFromTv.setTypeface(App.mRalewayRegular);
        holder.mFromTv.setText(drTime.getFrom());

        holder.mToTv.setTypeface(App.mRalewayRegular);
        holder.mToTv.setText(drTime.getTo());

    }




    @Override
    public int getItemCount() {
        return mTimesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private View mDrsTimes_view;
        public TextView mAvailableTv;
        public TextView mFromTv;
        public TextView mToTv;
        private TextView mDrsTimes_Tv;


        /**
         * Looks up all views once per inflated row, including the separator view, which binding
         * never changes.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mDrsTimes_view = (View) view.findViewById(R.id.DrsTimes_view);
            mAvailableTv = (TextView) view.findViewById(R.id.DrsTimes_AvailableTv);
            mFromTv = (TextView) view.findViewById(R.id.DrsTimes_FromTv);
            mToTv = (TextView) view.findViewById(R.id.DrsTimes_ToTv);
            mDrsTimes_Tv = (TextView) view.findViewById(R.id.DrsTimes_Tv);

        }
    }
}
