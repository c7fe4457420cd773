/*
 * Lists filter tags as toggleable chips whose selection state lives on the Tag objects in the list
 * passed in, so whoever holds that list can read the choices. Each tap flips the tapped item's
 * flag, moves a static counter up or down, and redraws every row. Selected rows get the covered
 * background with white text, and others get the outlined background with cyan text.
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
import com.galredor.doctors_world.model.response.FilterData.Tag;

import java.util.List;

public class TagsItems_RvAdapter extends RecyclerView.Adapter<TagsItems_RvAdapter.ViewHolder> {
    private List<Tag> mItemsList;
    private Context mContext;
    /**
     * This is static, so every instance of this adapter shares it and the constructor never resets
     * it. It counts selects minus deselects: two selects and then one deselect leave 1.
     */
    private static int Count = 0;

    public Tag getValueAt(int position) {
        return mItemsList.get(position);
    }

    public TagsItems_RvAdapter(Context mContext, List<Tag> mItemList) {
        this.mContext = mContext;
        this.mItemsList = mItemList;
    }

    @Override
    public TagsItems_RvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_items_speciality, parent, false);
        return new TagsItems_RvAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(final TagsItems_RvAdapter.ViewHolder holder, final int pos) {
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
