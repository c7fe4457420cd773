/*
 * Shows a list of Insurance entries as single-line rows, reusing the speciality item layout.
 * RecyclerView asks for the row count, inflates a holder for each row it needs, and on each bind
 * the holder's one text view gets the shared regular typeface and the entry's title.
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
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;

import java.util.List;

public class DoctorInsuranceRvAdapter extends RecyclerView.Adapter<DoctorInsuranceRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public and held by reference, not copied, so code that changes this list must call a notify
     * method for the rows to refresh.
     */
    public List<Insurance> mInsuranceList;

    public DoctorInsuranceRvAdapter(Context context, List<Insurance> insuranceList) {
        this.mContext = context;
        this.mInsuranceList = insuranceList;
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to size minus one.
     */
    public Insurance getValueAt(int position) {
        return mInsuranceList.get(position);
    }

    @NonNull
    @Override
    public DoctorInsuranceRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout's parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_items_speciality, parent, false);
        return new DoctorInsuranceRvAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DoctorInsuranceRvAdapter.ViewHolder holder, final int position) {
        final Insurance insurance = getValueAt(position);
        holder.mNameTv.setTypeface(App.mRalewayRegular);
        holder.mNameTv.setText(insurance.getTitle());
    }


    @Override
    public int getItemCount() {
        return mInsuranceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mNameTv;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Looked up once per inflated row, so each bind only sets the typeface and text.
            mNameTv = (TextView) view.findViewById(R.id.Specialty_ItemTv);

        }
    }
}
