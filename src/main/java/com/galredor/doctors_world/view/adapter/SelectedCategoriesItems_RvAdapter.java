/*
 * Shows a list of Category entries as tag rows, each with a name and a delete icon. A delete tap
 * removes the entry from the caller's list, sets FilterActivity's mSelectedCategoriesList to that
 * same list, and refreshes all rows. Because the list is shared rather than copied, the removal is
 * visible to everyone holding it. The context must be a FilterActivity.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.Category;
import com.galredor.doctors_world.view.activity.FilterActivity;

import java.util.List;

public class SelectedCategoriesItems_RvAdapter extends RecyclerView.Adapter<SelectedCategoriesItems_RvAdapter.ViewHolder> {

    private Context mContext;
    private static int Count;
    /**
     * Public, and the very list passed to the constructor; removals change it in place.
     */
    public List<Category> mItemsList;
    public Category getValueAt(int position) {
        return mItemsList.get(position);
    }
    private FilterActivity mFilterActivity;

    /**
     * Casting the context throws ClassCastException for anything but a FilterActivity.
     */
    public SelectedCategoriesItems_RvAdapter(Context context, List<Category> itemsList) {
        this.mContext = context;
        this.mItemsList = itemsList;
        mFilterActivity = (FilterActivity)mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the tag row without attaching it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tag_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mDelete;
        private TextView mName;

        public final View mView;
        private LinearLayout row_linearlayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mDelete = (ImageView) view.findViewById(R.id.tag_item_deleteIv);
            mName = (TextView) view.findViewById(R.id.tag_item_name);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size each time, so an empty list gives no rows.
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        holder.mName.setTypeface(App.mRalewayRegular);
        // The category's name is shown in the app-wide Raleway typeface.
        holder.mName.setText(mItemsList.get(pos).getName());

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes from the list the caller passed in, then stores that same list on the
                // activity so its category selection reflects the removal.
                // The row is the holder's current one; a second tap before the strip is redrawn
                // finds none and removes nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // For example, [X, Y] with the delete on X tapped loses position 0 and becomes
                // [Y].
                mItemsList.remove(holder.getAdapterPosition());
                mFilterActivity.mSelectedCategoriesList = mItemsList;
                // Redraws every row, so the remaining tags are rebound at their new positions.
                notifyDataSetChanged();
            }
        });
    }

}
