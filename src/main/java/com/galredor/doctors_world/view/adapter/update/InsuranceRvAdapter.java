/*
 * Shows insurance titles as tags in a RecyclerView, with an optional collapsed mode. When
 * SHOW_LESS is set, the item at index App.TAGS_LIMIT is drawn as a +count tag, using the count
 * given to the constructor, instead of its own title. Otherwise every item shows its title. The
 * flag is public and read at bind time, so changing it affects only items bound afterwards.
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
import com.galredor.doctors_world.model.response.hospitalProfile.Insurance;

import java.util.List;

public class InsuranceRvAdapter extends RecyclerView.Adapter<InsuranceRvAdapter.ViewHolder> {

    public List<Insurance> mInsuranceList;
    /**
     * Read on each bind; after changing it the caller must trigger a rebind for visible tags to
     * follow.
     */
    public boolean SHOW_LESS;
    private Context mContext;
    /**
     * Number shown after the plus sign on the overflow tag; a count of 4 shows +4.
     */
    private int mCount;

    public Insurance getValueAt(int position) {
        return mInsuranceList.get(position);
    }

    public InsuranceRvAdapter(Context context, List<Insurance> insuranceList,int count,boolean showLess) {
        mContext = context;
        mInsuranceList = insuranceList;
        mCount = count;
        SHOW_LESS = showLess;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_new_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mInsuranceList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Fetched even for the overflow position, whose title is then not displayed.
        final Insurance insurance = getValueAt(position);

        if (SHOW_LESS){

            // Only the exact index App.TAGS_LIMIT becomes the overflow tag. Any items after it
            // still show their titles.
            if (position == App.TAGS_LIMIT){
                holder.mCountTv.setTypeface(App.mRalewayRegular);
                holder.mCountTv.setText("+".concat(String.valueOf(mCount)));
                // Both views get an explicit visibility in every branch, because recycled holders
                // would otherwise keep the previous tag's state.
                holder.mCountTv.setVisibility(View.VISIBLE);

                holder.mNameTv.setVisibility(View.GONE);
            }else {

                holder.mNameTv.setTypeface(App.mRalewayRegular);
                holder.mNameTv.setText(insurance.getTitle());
                holder.mNameTv.setVisibility(View.VISIBLE);

                holder.mCountTv.setVisibility(View.GONE);
            }
        }else {
            // Expanded mode: every position is a plain title tag.
            holder.mNameTv.setTypeface(App.mRalewayRegular);
            holder.mNameTv.setText(insurance.getTitle());
            holder.mNameTv.setVisibility(View.VISIBLE);

            holder.mCountTv.setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mNameTv,mCountTv;
        private final FrameLayout mRootLayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameTv = mView.findViewById(R.id.tag_title);
            mCountTv = mView.findViewById(R.id.tag_count);
            mRootLayout = mView.findViewById(R.id.tag_layout);
        }
    }

}
