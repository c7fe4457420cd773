/*
 * Shows filter categories as toggleable chips. Each row shows the category name, with a filled
 * background and white text when the Category is marked selected, or an outlined background and
 * cyan text when it is not. Tapping a row flips the selected flag on the Category object, moves a
 * class-wide counter up or down, and rebinds all rows so the colors follow. Selection is stored in
 * the objects of the list given to the constructor, so holders of that list see it change.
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
import com.galredor.doctors_world.model.response.FilterData.Category;

import java.util.List;

public class CategoriesItems_RvAdapter extends RecyclerView.Adapter<CategoriesItems_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<Category> mItemsList;
    /**
     * Static, so this counter is shared by all instances of this adapter class, separate from the
     * counters in the other filter adapters. It starts at 0 and changes only on taps: two selects
     * and one deselect leave 1.
     */
    private static int Count = 0;

    /**
     * Reads straight from the backing list, so an index outside 0..size-1 throws from List.get.
     */
    public Category getValueAt(int postion) {
        return mItemsList.get(postion);
    }

    public CategoriesItems_RvAdapter(Context mContext, List<Category> mItemsList) {
        this.mContext = mContext;
        this.mItemsList = mItemsList;
    }

    @NonNull
    @Override
    public CategoriesItems_RvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the same chip layout as the other filter adapters. attachToRoot is false because
        // RecyclerView attaches the row.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_items_speciality, viewGroup, false);
        return new CategoriesItems_RvAdapter.ViewHolder(view);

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
            // The LinearLayout takes the taps and shows the selection background.
            row_linearlayout = mView.findViewById(R.id.Specialty_ItemRow);
            mName = mView.findViewById(R.id.Specialty_ItemTv);
        }
    }

    @Override
    public void onBindViewHolder(CategoriesItems_RvAdapter.ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getName());


        // Both states set background and text color on each bind, so a recycled holder does not
        // keep the previous row's look.
        if (mItemsList.get(pos).isSelected() == true) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (mItemsList.get(pos).isSelected() == false) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }


        // The listener works on the pos captured at this bind. Because each tap triggers a full
        // rebind, listeners are replaced with current positions.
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
                // Flipping the flag does not update the view by itself; this refresh redraws all
                // rows, including the tapped one.
                notifyDataSetChanged();
            }
        });

        // Runs on every bind, so the counter is logged once per row drawn as well as on each tap.
        Log.e("size ", String.valueOf(Count));
    }

}
