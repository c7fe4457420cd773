/*
 * Lists a hospital's insurance entries as plain text rows inflated from view_items_speciality, one
 * row per Insurance title. The adapter has no click handling or selection state. Binding only sets
 * the Raleway typeface and the title. The list is held by reference, so code that changes it must
 * call a notify method before the rows update.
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
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;

import java.util.List;

public class HospitalInsuranceRvAdapter extends RecyclerView.Adapter<HospitalInsuranceRvAdapter.ViewHolder> {
    /**
     * Public, so other code can read or change the list directly. getItemCount and binding always
     * use whatever it holds at the time.
     */
    public List<Insurance> mInsuranceList;
    private Context mContext;

    public HospitalInsuranceRvAdapter(Context context, List<Insurance> insuranceList) {
        this.mContext = context;
        this.mInsuranceList = insuranceList;
    }

    @Override
    public HospitalInsuranceRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_items_speciality, parent, false);
        return new HospitalInsuranceRvAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mInsuranceList.size();
    }

    @Override
    public void onBindViewHolder(final HospitalInsuranceRvAdapter.ViewHolder holder, final int position) {

        final Insurance Item = getValueAt(position);

        holder.mNameTv.setTypeface(App.mRalewayRegular);
        holder.mNameTv.setText(Item.getTitle());

    }

    /**
     * Returns the Insurance at a position. onBindViewHolder uses it, and an index outside the list
     * throws.
     */
    public Insurance getValueAt(int position) {
        return mInsuranceList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mNameTv;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Reuses the speciality row's text id, so the inflated layout must contain
            // Specialty_ItemTv.
            mNameTv = mView.findViewById(R.id.Specialty_ItemTv);
        }
    }
}
