/*
 * Shows a doctor's tag titles as a plain list with no tap handling, one text view per row. It
 * reuses the insurance row layout, and the list passed in is held by reference and read on each
 * bind.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorOverview.Tags;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_OverViewFragment;

import java.util.List;

public class TagsRvAdapter extends RecyclerView.Adapter<TagsRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Tags> mItemList;

    /**
     * Kept from the constructor; this adapter does not read it.
     */
    private DoctorProfile_OverViewFragment mDoctorProfile_OverViewFragment;

    public Tags getValueAt(int position) {
        return mItemList.get(position);
    }

    public TagsRvAdapter(Context mContext, List<Tags> mItemList,
                         DoctorProfile_OverViewFragment mDoctorProfile_OverViewFragment) {
        this.mContext = mContext;
        this.mItemList = mItemList;
        this.mDoctorProfile_OverViewFragment = mDoctorProfile_OverViewFragment;
    }

    @Override
    public TagsRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The insurance row layout is reused, and its insuranceTitle view holds the tag title.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_insurance, parent, false);
        return new TagsRvAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Throws IndexOutOfBoundsException if the position is past the end of the list.
        final Tags item = getValueAt(position);
        holder.mItemName.setTypeface(App.mRalewayRegular);
        holder.mItemName.setText(item.getTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mItemName;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // The view is looked up once here, so binding only sets the typeface and text.
            mItemName = (TextView) view.findViewById(R.id.insuranceTitle);
        }
    }

}
