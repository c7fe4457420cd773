/*
 * Lists the chosen titles (Level items) as chips the user can delete, mirroring the filter
 * screen's selection. Each row shows a level title. The delete icon removes that level from the
 * list given to the constructor, stores that same list in the activity's mSelectedTitleList, and
 * redraws all rows. The context is cast to FilterActivity in the constructor, so the adapter works
 * only inside that activity.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.Level;
import com.galredor.doctors_world.view.activity.FilterActivity;

import java.util.List;

public class SelectedTitleItems_RvAdapter extends RecyclerView.Adapter<SelectedTitleItems_RvAdapter.ViewHolder> {

    private static int Count = 0;
    private Context mContext;
    public List<Level> mItemsList;
    private FilterActivity mFilterActivity;

    /**
     * Reads straight from the list with no bounds check, so an index outside 0 to size minus one
     * throws from the list.
     */
    public Level getValueAt(int position) {
        return mItemsList.get(position);
    }

    public SelectedTitleItems_RvAdapter(Context context, List<Level> items) {
        mContext = context;
        mItemsList = items;
        // Any context other than a FilterActivity throws ClassCastException here.
        mFilterActivity = (FilterActivity) mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(position).getTitle());

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the row at the holder's current position; a second tap before the
                // strip is redrawn finds none and removes nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mItemsList.remove(holder.getAdapterPosition());
                // The level was removed from this same list object, and the assignment makes sure
                // the activity's field points at it.
                mFilterActivity.mSelectedTitleList = mItemsList;
                // All rows are rebound and shift up past the removed one: deleting index 0 of two
                // levels leaves the second at index 0.
                notifyDataSetChanged();
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mDelete;
        private TextView mName;
        private LinearLayout row_linearlayout;
        public final View mView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;

            mDelete = view.findViewById(R.id.tag_item_deleteIv);
            mName = view.findViewById(R.id.tag_item_name);

        }

    }
}
