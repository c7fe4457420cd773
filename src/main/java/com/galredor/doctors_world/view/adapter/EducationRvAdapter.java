/*
 * Shows education entries, each row giving faculty and university on one line and a start to end
 * range on the other. RecyclerView inflates the education item layout for each holder it needs,
 * and binding reads the entry at that position and fills both text views with the shared regular
 * typeface.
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
import com.galredor.doctors_world.model.response.DoctorOverview.Education;

import java.util.List;

public class EducationRvAdapter extends RecyclerView.Adapter<EducationRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stored unchecked and by reference; a null list fails in getItemCount.
     */
    private List<Education> mEducationList;

    public EducationRvAdapter(Context context, List<Education> educationList) {
        this.mContext = context;
        this.mEducationList = educationList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Education getValueAt(int position) {
        return mEducationList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_education_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Education education = getValueAt(position);
        holder.mEducationTitle.setTypeface(App.mRalewayRegular);
        // Faculty then university, joined by one space; a null getter result appears as the text
        // null under string concatenation.
        holder.mEducationTitle.setText(education.getFacultyName() + " " + education.getUniversityName());
        holder.mEducationDate.setTypeface(App.mRalewayRegular);
        // Example: a start value A and end value B give "A - B".
        holder.mEducationDate.setText(education.getStartDate() + " - " + education.getEndDate());
    }


    @Override
    public int getItemCount() {
        return mEducationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mEducationTitle;
        private final TextView mEducationDate;


        /**
         * Looks up both text views once per inflated row so binding only sets text and typeface.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mEducationTitle = (TextView) view.findViewById(R.id.Education_Title);
            mEducationDate = (TextView) view.findViewById(R.id.Education_Date);

        }
    }
}
