/*
 * Shows filter areas as toggleable chips. Each row shows the area name, with a filled background
 * and white text when the Area is marked selected, or an outlined background and cyan text when it
 * is not. Tapping a row flips the selected flag on the Area object itself, moves a class-wide
 * counter up or down, and rebinds every row so the new colors appear. The adapter keeps the list
 * reference it was given and changes the flags inside it, so any holder of that same list sees the
 * user's choices.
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
import com.galredor.doctors_world.model.response.FilterData.Area;

import java.util.List;

public class AreasItems_RvAdapter extends RecyclerView.Adapter<AreasItems_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<Area> mItemsList;
    /**
     * Static, so one counter is shared by every instance of this adapter and is not reset when a
     * new adapter is built. It starts at 0 and changes only on taps: selecting two rows and then
     * deselecting one leaves it at 1.
     */
    private static int Count = 0;

    /**
     * Reads straight from the backing list, so an index outside 0..size-1 throws from List.get.
     */
    public Area getValueAt(int postion) {
        return mItemsList.get(postion);
    }

    public AreasItems_RvAdapter(Context mContext, List<Area> mItemsList) {
        this.mContext = mContext;
        this.mItemsList = mItemsList;
    }

    @NonNull
    @Override
    public AreasItems_RvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows reuse the speciality chip layout. attachToRoot is false because RecyclerView
        // attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_items_speciality, viewGroup, false);
        return new AreasItems_RvAdapter.ViewHolder(view);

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
            // The LinearLayout is both the tap target and the view whose background marks
            // selection.
            row_linearlayout = mView.findViewById(R.id.Specialty_ItemRow);
            mName = mView.findViewById(R.id.Specialty_ItemTv);
        }
    }

    @Override
    public void onBindViewHolder(AreasItems_RvAdapter.ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getAreaName());


        // Both states set background and text color on every bind, because a recycled holder still
        // carries the look of the row it showed before.
        if (mItemsList.get(pos).isSelected() == true) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (mItemsList.get(pos).isSelected() == false) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }


        // The listener uses the pos captured during this bind. Each tap ends in a full rebind, so
        // every row gets a fresh listener with its current position.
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
                // Changing the flag alone does not repaint anything; the full refresh redraws the
                // tapped row in its new state.
                notifyDataSetChanged();
            }
        });

        // Runs on every bind, so the counter is logged once per row drawn, not only when a row is
        // tapped.
        Log.e("size ", String.valueOf(Count));
    }

}
