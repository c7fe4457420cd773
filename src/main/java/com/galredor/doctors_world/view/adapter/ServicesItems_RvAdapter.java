/*
 * Shows service tags as toggle chips whose look follows each Tag's selected flag. Binding paints a
 * selected chip with the cyan-covered background and white text, and an unselected one with the
 * speciality background and cyan text. Tapping a chip flips the flag on the Tag object itself,
 * moves the static Count up or down by one, and redraws all rows. Selection therefore lives in the
 * Tag objects of the list passed in, so any code holding those objects sees the change.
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
import com.galredor.doctors_world.model.response.FilterData.Tag;

import java.util.List;

public class ServicesItems_RvAdapter extends RecyclerView.Adapter<ServicesItems_RvAdapter.ViewHolder> {

    /**
     * Static, so one count is shared by every instance of this adapter and is not reset when a new
     * adapter is made. It starts at zero only when the class is first loaded.
     */
    private static int Count = 0;
    private Context mContext;
    private List<Tag> mItemsList;

    public ServicesItems_RvAdapter(Context context, List<Tag> items) {
        mContext = context;
        mItemsList = items;
    }

    public Tag getValueAt(int position) {
        return mItemsList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_items_speciality, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(position).getTitle());

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // colours of the tag it showed before.
        if (mItemsList.get(position).isSelected()) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cyan_covered));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (!mItemsList.get(position).isSelected()) {
            holder.row_linearlayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_speciality));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        }

        // The listener uses the position captured at this bind. Every tap ends in
        // notifyDataSetChanged, which rebinds the visible rows and gives their listeners fresh
        // positions.
        holder.row_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mItemsList.get(position).isSelected()) {

                    mItemsList.get(position).setSelected(false);
                    // One deselect takes one off the shared counter.
                    Count--;
                    Log.e("size ", String.valueOf(Count));
                } else if (!mItemsList.get(position).isSelected())
                {
                    mItemsList.get(position).setSelected(true);
                    // Count rises by one per selection; for example, selecting three chips gives
                    // 3, and deselecting one then gives 2.
                    Count = Count + 1;
                    Log.e("size ", String.valueOf(Count));
                }
                notifyDataSetChanged();

            }
        });

        // Logs the running count at error level on every bind, not only on taps.
        Log.e("size ", String.valueOf(Count));


    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private LinearLayout row_linearlayout;
        public final View mView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;

            row_linearlayout = view.findViewById(R.id.Specialty_ItemRow);
            mName = view.findViewById(R.id.Specialty_ItemTv);

        }

    }
}
