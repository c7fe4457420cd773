/*
 * Shows a doctor's services as tag rows, one title per DoctorService, with an optional counter tag
 * in collapsed mode. The caller supplies the list, the number for the counter and whether
 * SHOW_LESS is on. When it is on, the row at index App.TAGS_LIMIT shows the counter in place of
 * its service's title.
 */
package com.galredor.doctors_world.view.adapter.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.doctorProfile.DoctorService;

import java.util.List;

public class DoctorServicesRvAdapter extends RecyclerView.Adapter<DoctorServicesRvAdapter.ViewHolder> {


    private Context mContext;
    public List<DoctorService> mServiceList;
    /**
     * Number drawn on the counter tag; for example 4 is shown as +4.
     */
    private int mCount;
    /**
     * Public flag; while true, the row at index App.TAGS_LIMIT becomes the counter, and a change
     * takes effect on the next bind.
     */
    public boolean SHOW_LESS;

    public DoctorService getValueAt(int position) {
        return mServiceList.get(position);
    }

    public DoctorServicesRvAdapter(Context context, List<DoctorService> serviceList,int leftCount,boolean showLess) {
        this.mContext = context;
        this.mServiceList = serviceList;
        this.mCount = leftCount;
        this.SHOW_LESS = showLess;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_new_tag_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return mServiceList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DoctorService currentTag = getValueAt(position);

        // Only the row whose index equals App.TAGS_LIMIT is replaced, so the counter appears only
        // when the list is longer than that index; all other rows keep their titles.
        if (SHOW_LESS) {
            if (position == App.TAGS_LIMIT) {
                holder.mCountTv.setTypeface(App.mRalewayRegular);
                holder.mCountTv.setText("+".concat(String.valueOf(mCount)));
                // Each branch sets the visibility of both views, because a recycled holder may
                // last have shown the other kind of row.
                holder.mCountTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setVisibility(View.GONE);

            } else {
                holder.mNameTv.setTypeface(App.mRalewayRegular);
                holder.mNameTv.setText(currentTag.getTitle());
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mCountTv.setVisibility(View.GONE);
            }
        } else {
            holder.mNameTv.setTypeface(App.mRalewayRegular);
            holder.mNameTv.setText(currentTag.getTitle());
            holder.mNameTv.setVisibility(View.VISIBLE);
            holder.mCountTv.setVisibility(View.GONE);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView mNameTv;
        private final TextView mCountTv;
        private final FrameLayout mRootLayout;

        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mNameTv = (TextView) view.findViewById(R.id.tag_title);
            mCountTv = (TextView) view.findViewById(R.id.tag_count);
            mRootLayout = (FrameLayout) view.findViewById(R.id.tag_layout);

        }

    }

}
