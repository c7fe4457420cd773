/*
 * Shows insurance filter choices as toggleable chips inflated from view_items_speciality. Each
 * Insurance carries its own selected flag. Binding paints a selected row with the cyan covered
 * background and white text, and an unselected row with the speciality background and cyan text. A
 * tap flips that row's flag, adjusts the static Count and re-binds every row through
 * notifyDataSetChanged, so the colours always follow the flags in the list.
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
import com.galredor.doctors_world.model.response.FilterData.Insurance;

import java.util.List;

public class InsuranceItems_RvAdapter extends RecyclerView.Adapter<InsuranceItems_RvAdapter.ViewHolder> {
    private List<Insurance> mItemsList;
    private Context mContext;
    /**
     * Count is static, so one value is shared by every instance of this adapter and carries over
     * when a new one is created. It is never reset here. It counts selecting taps minus
     * deselecting taps and is not worked out from the list.
     */
    private static int Count = 0;

    public InsuranceItems_RvAdapter(Context context, List<Insurance> itemList) {
        this.mContext = context;
        this.mItemsList = itemList;
    }

    @Override
    public InsuranceItems_RvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_items_speciality, parent, false);
        return new InsuranceItems_RvAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(final InsuranceItems_RvAdapter.ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(pos).getTitle());

        // Both branches set the background and the text colour, so a recycled holder always ends
        // up with the colours of its current item.
        if (mItemsList.get(pos).isSelected()) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (!mItemsList.get(pos).isSelected()) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }


        // The listener captures pos from this bind. Every toggle re-binds all rows, so each row
        // gets a new listener along with its new colours.
        holder.row_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting adds 1 to Count and deselecting takes 1 off. For example, selecting
                // three items and deselecting one leaves 2.
                if (!mItemsList.get(pos).isSelected()) {
                    mItemsList.get(pos).setSelected(true);
                    Count += 1;
                    Log.e("size ", String.valueOf(Count));
                } else if (mItemsList.get(pos).isSelected()) {
                    mItemsList.get(pos).setSelected(false);
                    Count--;
                    Log.e("size ", String.valueOf(Count));
                }
                // Re-binding every row, not just pos, is what repaints the tapped row after its
                // flag changes.
                notifyDataSetChanged();
            }
        });

        // Runs on every bind, so the same Count is logged once per row drawn, not once per change.
        Log.e("size ", String.valueOf(Count));


    }

    /**
     * Returns the Insurance at a position, whose isSelected flag tells a caller whether that
     * choice is picked.
     */
    public Insurance getValueAt(int position) {
        return mItemsList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private LinearLayout row_linearlayout;
        private TextView mName;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            //back of  iteams
            row_linearlayout = (LinearLayout) mView.findViewById(R.id.Specialty_ItemRow);
            //item text
            mName = (TextView) mView.findViewById(R.id.Specialty_ItemTv);
        }
    }
}
