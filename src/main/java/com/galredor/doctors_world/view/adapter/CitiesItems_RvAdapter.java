/*
 * Shows filter cities as toggleable chips. Each row shows the city name, with a filled background
 * and white text when the City is marked selected, or an outlined background and cyan text when it
 * is not. Tapping a row flips the selected flag on the City object, moves a class-wide counter up
 * or down, and rebinds every row so the new colors show. Selection lives in the objects of the
 * list handed to the constructor, so holders of that list see the flags change.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.City;

import java.util.List;

public class CitiesItems_RvAdapter extends RecyclerView.Adapter<CitiesItems_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<City> mItemsList;
    /**
     * Static, so every instance of this adapter class shares one counter, separate from those in
     * the area and category adapters. It starts at 0 and moves only on taps: selecting three
     * cities and then deselecting one leaves 2.
     */
    private static int Count = 0;

    /**
     * Reads straight from the backing list, so an index outside 0..size-1 throws from List.get.
     */
    public City getValueAt(int postion) {
        return mItemsList.get(postion);
    }

    public CitiesItems_RvAdapter(Context mContext, List<City> mItemsList) {
        this.mContext = mContext;
        this.mItemsList = mItemsList;
    }

    @NonNull
    @Override
    public CitiesItems_RvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses the speciality chip layout. attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_items_speciality, viewGroup, false);
        return new CitiesItems_RvAdapter.ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private TextView mName;
        private LinearLayout row_linearlayout;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            // The LinearLayout is the tap target and the view whose background shows selection.
            row_linearlayout = mView.findViewById(R.id.Specialty_ItemRow);
            mName = mView.findViewById(R.id.Specialty_ItemTv);
        }
    }

    @Override
    public void onBindViewHolder(CitiesItems_RvAdapter.ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getCityName());


        // Both states set background and text color on every bind, because a recycled holder keeps
        // the previous row's look otherwise.
        if (mItemsList.get(pos).isSelected() == true) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (mItemsList.get(pos).isSelected() == false) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }


        // Uses the pos captured at bind time. The full rebind after each tap gives every row a
        // fresh listener with its current position.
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
                    Count++;
                    Log.e("size ", String.valueOf(Count));
                }
                // The flag change alone does not repaint anything; this refresh redraws the tapped
                // row and all the others.
                notifyDataSetChanged();
            }
        });

        // Runs on every bind, so the counter is logged once per row drawn, in addition to the logs
        // on taps.
        Log.e("size ", String.valueOf(Count));
    }

}
