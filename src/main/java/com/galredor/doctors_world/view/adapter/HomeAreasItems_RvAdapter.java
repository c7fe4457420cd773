/*
 * Lists area filter options with check icons, where row 0 cannot be checked together with any
 * other row through taps. A tap updates the Area items' selected flags in the shared list and sets
 * the tapped row's icon at once. It then refreshes all rows so every cleared row redraws. The
 * static Count changes only for taps on rows other than 0 and is only logged.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.Area;

import java.util.List;

public class HomeAreasItems_RvAdapter extends RecyclerView.Adapter<HomeAreasItems_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<Area> mItemsList;
    /**
     * A static counter shared across instances. A select adds one and a deselect takes one away.
     */
    private static int Count = 0;
    private int color;


    /**
     * The list is kept as given; selection flags are written into its Area items for the caller to
     * read.
     */
    public HomeAreasItems_RvAdapter(Context context, List<Area> ItemsList) {
        this.mContext = context;
        this.mItemsList = ItemsList;

    }

    public Area getValueAt(int position) {
        return mItemsList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.area_btn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        holder.Title.setTypeface(App.mRalewayRegular);
        holder.Title.setText(mItemsList.get(pos).getAreaName());

        // The icon is chosen from each item's flag on every bind, so recycled rows show the
        // current state.
        if (mItemsList.get(pos).isSelected() == true) {
            holder.rbSelect.setImageResource(R.drawable.ic_check);
        } else if (mItemsList.get(pos).isSelected() == false) {
            holder.rbSelect.setImageResource(R.drawable.ic_unchecked);
        }


        holder.radioButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 branch: deselecting clears only row 0, while selecting it clears every
                // index from 1 to size-1. E.g. with four areas and rows 2 and 3 checked, tapping
                // row 0 leaves only row 0 checked.
                if (pos == 0) {
                    if (mItemsList.get(0).isSelected() == true) {
                        holder.rbSelect.setImageResource(R.drawable.ic_unchecked);
                        mItemsList.get(0).setSelected(false);
                    } else if (mItemsList.get(pos).isSelected() == false) {
                        holder.rbSelect.setImageResource(R.drawable.ic_check);
                        mItemsList.get(0).setSelected(true);
                        for (int i = 1; i < mItemsList.size(); i++) {
                            mItemsList.get(i).setSelected(false);
                        }
                    }
                } else if (mItemsList.get(pos).isSelected() == true) {
                    holder.rbSelect.setImageResource(R.drawable.ic_unchecked);
                    mItemsList.get(pos).setSelected(false);
                    // Deselecting another row also clears row 0.
                    mItemsList.get(0).setSelected(false);
                    Count--;
                    Log.e("size ", String.valueOf(Count));
                } else if (mItemsList.get(pos).isSelected() == false) {
                    holder.rbSelect.setImageResource(R.drawable.ic_check);
                    mItemsList.get(pos).setSelected(true);
                    // Selecting another row always clears row 0, keeping row 0 apart from the
                    // rest.
                    mItemsList.get(0).setSelected(false);
                    Count = Count + 1;
                    Log.e("size ", String.valueOf(Count));
                }
                // The direct icon change above covers only the tapped row; this refresh redraws
                // the others whose flags were changed in the list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }


    /**
     * Holds the tappable row, the area name and the check icon that stands in for a radio button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final LinearLayout radioButtonLayout;
        private final TextView Title;
        private final ImageView rbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            radioButtonLayout = itemView.findViewById(R.id.radioButtonLayout);
            Title = itemView.findViewById(R.id.Area_RadioTitle);
            rbSelect = itemView.findViewById(R.id.Area_radioButton);
        }
    }
}
