/*
 * Shows filter levels as chips the user can toggle, storing each choice in the Level object's
 * selected flag so the caller reads it back from its own list. A tap flips that flag, changes a
 * static counter by one and redraws the whole list.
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
import com.galredor.doctors_world.model.response.FilterData.Level;

import java.util.List;

public class LevelsItems_RvAdapter extends RecyclerView.Adapter<LevelsItems_RvAdapter.ViewHolder> {

    private Context mContext;
    private List<Level> mItemsList;
    public Level getValueAt(int position) {
        return mItemsList.get(position);
    }

    public LevelsItems_RvAdapter(Context mContext, List<Level> mItemsList) {
        this.mContext = mContext;
        this.mItemsList = mItemsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_items_speciality, parent, false);
        return new ViewHolder(mItemView);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getTitle());


        // Selected levels get the ic_cyan_covered background and white text, and the rest get
        // ic_bg_speciality and cyan text. Setting both values in each branch resets rows reused
        // from another position.
        if (mItemsList.get(pos).isSelected()){
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else if (!mItemsList.get(pos).isSelected()){
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }

        holder.row_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemsList.get(pos).isSelected()){
                    mItemsList.get(pos).setSelected(false);
                    // One deselect takes one off the shared counter.
                    Count--;
                    Log.e("size ", String.valueOf(Count));
                }else if (!mItemsList.get(pos).isSelected()){
                    mItemsList.get(pos).setSelected(true);
                    Count++;
                    Log.e("size ", String.valueOf(Count));
                }

                // The colours are applied only in onBindViewHolder, so redrawing every row is what
                // makes the tapped chip change colour.
                notifyDataSetChanged();
            }
        });
        Log.e("size ", String.valueOf(Count));

    }

    /**
     * Uses the same view_items_speciality ids as the language chips.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private TextView mName;
        private LinearLayout row_linearlayout;


        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            row_linearlayout = itemView.findViewById(R.id.Specialty_ItemRow);
            mName = itemView.findViewById(R.id.Specialty_ItemTv);

        }
    }
    /**
     * This counter belongs to this class alone, separate from the one in LanguagesItems_RvAdapter,
     * and starts at 0. Each select adds one and each deselect removes one, so selecting two levels
     * and clearing one leaves 1.
     */
    private static int Count = 0;
}
