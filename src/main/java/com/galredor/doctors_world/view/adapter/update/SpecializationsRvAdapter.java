/*
 * Shows service titles as tags in a RecyclerView, with an optional collapsed mode. When SHOW_LESS
 * is set, the item at index App.TAGS_LIMIT is replaced on screen by a +count tag built from the
 * constructor's count. Every other position, and every position when the flag is off, shows the
 * service title. The public flag is read at bind time, so tags already on screen change only after
 * they are rebound.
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
import com.galredor.doctors_world.model.response.hospitalProfile.Service;

import java.util.List;

public class SpecializationsRvAdapter extends RecyclerView.Adapter<SpecializationsRvAdapter.ViewHolder> {

    public List<Service> mServiceList;
    /**
     * Read on every bind; visible tags follow a change to it only after the caller requests a
     * rebind.
     */
    public boolean SHOW_LESS;
    private Context mContext;
    /**
     * Number placed after the plus sign on the overflow tag; a count of 7 shows +7.
     */
    private int mCount;

    public Service getValueAt(int position) {
        return mServiceList.get(position);
    }

    public SpecializationsRvAdapter(Context context, List<Service> serviceList,int count,boolean showLess) {
        mContext = context;
        mServiceList = serviceList;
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
        return mServiceList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Fetched even at the overflow position, where the title stays hidden.
        final Service service = getValueAt(position);

        if (SHOW_LESS){

            // Only the exact index App.TAGS_LIMIT turns into the overflow tag. Later indices, if
            // present, still show titles.
            if (position == App.TAGS_LIMIT){
                holder.mCountTv.setTypeface(App.mRalewayRegular);
                holder.mCountTv.setText("+".concat(String.valueOf(mCount)));
                // The name and count views both get an explicit visibility here, because holders
                // are recycled and would otherwise keep the previous tag's state.
                holder.mCountTv.setVisibility(View.VISIBLE);

                holder.mNameTv.setVisibility(View.GONE);
            }else {

                holder.mNameTv.setTypeface(App.mRalewayRegular);
                holder.mNameTv.setText(service.getTitle());
                holder.mNameTv.setVisibility(View.VISIBLE);

                holder.mCountTv.setVisibility(View.GONE);
            }
        }else {
            // Expanded mode: every position shows its service title.
            holder.mNameTv.setTypeface(App.mRalewayRegular);
            holder.mNameTv.setText(service.getTitle());
            holder.mNameTv.setVisibility(View.VISIBLE);

            holder.mCountTv.setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView mNameTv,mCountTv;
        private final FrameLayout mRootLayout;

        /**
         * Looks up the title and count views once per inflated tag.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameTv = mView.findViewById(R.id.tag_title);
            mCountTv = mView.findViewById(R.id.tag_count);
            mRootLayout = mView.findViewById(R.id.tag_layout);
        }
    }

}
