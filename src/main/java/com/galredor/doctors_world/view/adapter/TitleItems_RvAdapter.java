/*
 * Lists filter levels as toggleable chips whose selection state lives on the Level objects in the
 * list passed in, so the caller can read the choices from that list. Each tap flips the tapped
 * item's flag, moves a static counter up or down, and redraws every row. Selected rows get the
 * covered background with white text, and others get the outlined background with cyan text.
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

public class TitleItems_RvAdapter extends RecyclerView.Adapter<TitleItems_RvAdapter.ViewHolder> {
    private List<Level> mItemsList;
    private Context mContext;
    /**
     * This is static per class, so it is shared by every instance of this adapter but kept apart
     * from TagsItems_RvAdapter's counter. It counts selects minus deselects: three selects and
     * then one deselect leave 2.
     */
    private static int Count = 0;

    public Level getValueAt(int position) {
        return mItemsList.get(position);
    }

    public TitleItems_RvAdapter(Context mContext, List<Level> mItemList) {
        this.mContext = mContext;
        this.mItemsList = mItemList;
    }

    @Override
    public TitleItems_RvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_items_speciality, parent, false);
        return new TitleItems_RvAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(final TitleItems_RvAdapter.ViewHolder holder, final int pos) {
        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getTitle());

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's look.
        if(mItemsList.get(pos).isSelected()){
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else if(!mItemsList.get(pos).isSelected()) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }

        holder.row_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag of the item at the bound position and moves the counter to match.
                if (mItemsList.get(pos).isSelected()) {
                    mItemsList.get(pos).setSelected(false);
                    // One deselect takes one off the shared counter.
                    Count--;
                    Log.e("size ", String.valueOf(Count));
                } else if (!mItemsList.get(pos).isSelected()) {
                    mItemsList.get(pos).setSelected(true);
                    Count++;
                    Log.e("size ", String.valueOf(Count));
                }
                // Redraws every row so the tapped one repaints with its new state.
                notifyDataSetChanged();
            }
        });
        // Logs the counter on every bind, not only on taps.
        Log.e("size ", String.valueOf(Count));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private LinearLayout row_linearlayout;
        private TextView mName;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            row_linearlayout = (LinearLayout) view.findViewById(R.id.Specialty_ItemRow);
            mName = (TextView) view.findViewById(R.id.Specialty_ItemTv);
        }
    }

}
