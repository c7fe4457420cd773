/*
 * Fills a read-only list of a doctor's career entries. Each row shows the hospital name, the job
 * title and a date range built from the start and end dates. Items are read through getValueAt
 * from the list passed to the constructor. None of the rows reacts to taps.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorOverview.Career;

import java.util.List;

public class CareerRvAdapter extends RecyclerView.Adapter<CareerRvAdapter.ViewHolder> {
    private Context mContext;
    private List<Career> mCareerList;

    /**
     * Reads straight from the backing list, so an out-of-range position throws from List.get.
     */
    public Career getValueAt(int postion) {
        return mCareerList.get(postion);
    }

    public CareerRvAdapter(Context mContext, List<Career> mCareerList) {
        this.mContext = mContext;
        this.mCareerList = mCareerList;
    }

    @NonNull
    @Override
    public CareerRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the inflated career row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_career_item, viewGroup, false);
        return new CareerRvAdapter.ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return mCareerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        /**
         * All three views are looked up once per holder and reused each time the holder is
         * rebound.
         */
        private final TextView mCareerName,mCareerSpeciality, mCareerDate;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            mCareerName = mView.findViewById(R.id.Career_HospitalName);
            mCareerSpeciality = mView.findViewById(R.id.Career_Speciality);
            mCareerDate = mView.findViewById(R.id.Career_Date);
        }
    }

    @Override
    public void onBindViewHolder(CareerRvAdapter.ViewHolder holder, final int position) {

        Career mCareer = getValueAt(position);

        holder.mCareerName.setTypeface(App.mRalewayRegular);
        holder.mCareerName.setText(mCareer.getHospitalName());

        holder.mCareerSpeciality.setTypeface(App.mRalewayRegular);
        // The speciality view is filled from the job title, not from a speciality field.
        holder.mCareerSpeciality.setText(mCareer.getJobTitle());

        holder.mCareerDate.setTypeface(App.mRalewayRegular);
        // Joins start and end with " - " exactly as the model returns them. For example, start
        // "Jan" and end "Mar" show "Jan - Mar", and a null end shows as "null" through string
        // concatenation.
        holder.mCareerDate.setText(mCareer.getStartDate() + " - " + mCareer.getEndDate());


    }

}
