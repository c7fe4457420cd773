/*
 * Shows gender filter options as toggleable chips. A tap flips the Gender item's selected flag in
 * the shared list, then redraws every row. Selected rows get one background drawable with white
 * text, and the rest get another with cyan text. A static counter is raised or lowered on each tap
 * and is only logged.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.Gender;

import java.util.List;

public class GendersItems_RvAdapter extends RecyclerView.Adapter<GendersItems_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<Gender> mItemsList;
    /**
     * Static, so every instance of this adapter shares it and it keeps its value across lists; it
     * is only logged.
     */
    private static int Count = 0;

    public Gender getValueAt(int position) {
        return mItemsList.get(position);
    }

    /**
     * Selection state lives in the Gender items themselves, so the caller reads the user's choices
     * back from this same list.
     */
    public GendersItems_RvAdapter(Context context, List<Gender> ItemsList) {
        this.mContext = context;
        this.mItemsList = ItemsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_items_speciality, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getTitle());

        // Each branch sets both background and text color, so a recycled row does not keep the
        // look of the row it showed before.
        if (mItemsList.get(pos).isSelected() == true) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (mItemsList.get(pos).isSelected() == false) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }


        // The listener is set again on each bind and captures that bind's position.
        holder.row_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemsList.get(pos).isSelected() == true) {
                    mItemsList.get(pos).setSelected(false);
                    // One deselect takes one off the shared counter.
                    Count--;
                    Log.e("size ", String.valueOf(Count));
                } else if (mItemsList.get(pos).isSelected() == false) {
                    mItemsList.get(pos).setSelected(true);
                    // Count is static, so it can drift from the number of items selected in
                    // this list.
                    Count = Count + 1;
                    Log.e("size ", String.valueOf(Count));
                }
                // A full refresh rebinds every row so each chip's look matches its updated flag.
                notifyDataSetChanged();
            }
        });
        // Logs the counter on every bind, not just on taps.
        Log.e("size ", String.valueOf(Count));

    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }


    /**
     * Holds the row layout that takes the tap and background, and the label inside it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private LinearLayout row_linearlayout;
        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            row_linearlayout = itemView.findViewById(R.id.Specialty_ItemRow);
            mName = itemView.findViewById(R.id.Specialty_ItemTv);
        }
    }
}
