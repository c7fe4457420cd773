/*
 * Shows the insurance entries of a doctor's profile overview as rows of titles. The list passed in
 * is kept by reference and read on every size and bind call, so the caller must notify the adapter
 * after changing it.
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
import com.galredor.doctors_world.model.response.DoctorOverview.Insurance;
import com.galredor.doctors_world.view.fragment.ProfileFragments.DoctorProfile_OverViewFragment;

import java.util.List;

public class InsuranceRvAdapter extends RecyclerView.Adapter<InsuranceRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Insurance> mItemList;
    private DoctorProfile_OverViewFragment mDoctorProfile_OverViewFragment;

    /**
     * Throws for a position outside the list, as List.get does.
     */
    public Insurance getValueAt(int position) {
        return mItemList.get(position);
    }

    public InsuranceRvAdapter(Context mContext, List<Insurance> mItemList, DoctorProfile_OverViewFragment mDoctorProfile_OverViewFragment) {
        this.mContext = mContext;
        this.mItemList = mItemList;
        this.mDoctorProfile_OverViewFragment = mDoctorProfile_OverViewFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row comes from view_item_insurance and is attached by RecyclerView, not by the
        // inflater.
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_insurance, parent, false);
        return new ViewHolder(mItemView);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Only the item's title is shown, in App's Raleway regular typeface.
        Insurance item = getValueAt(position);

        holder.mItemName.setTypeface(App.mRalewayRegular);
        holder.mItemName.setText(item.getTitle());

    }

    /**
     * Finds the title view once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mItemName;

        public ViewHolder(View itemView){
            super(itemView);
            mView = itemView;
            mItemName = itemView.findViewById(R.id.insuranceTitle);
        }
    }

}
