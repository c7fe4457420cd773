/*
 * Lists city names, each with an arrow icon. When the stored language preference is "ar", binding
 * starts a repeating rotation animation on each row's arrow. No click listener is attached here,
 * so the adapter only displays the held City list.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.FilterData.City;

import java.util.List;

public class HomeCitiesItems_RvAdapter extends RecyclerView.Adapter<HomeCitiesItems_RvAdapter.ViewHolder> {
    private Context mContext;
    private List<City> mItemsList;
    private static int Count = 0;

    /**
     * A position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public City getValueAt(int position) {
        return mItemsList.get(position);
    }

    /**
     * The list is stored as given; its size sets the row count.
     */
    public HomeCitiesItems_RvAdapter(Context context, List<City> ItemsList) {
        this.mContext = context;
        this.mItemsList = ItemsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mName.setTypeface(App.mRalewayRegular);
        // The row title is the city's name, in the shared regular typeface.
        holder.mName.setText(mItemsList.get(position).getCityName());
        // For Arabic the arrow runs an endlessly repeating rotation animation.
        if (MainActivity.mPrefsManger.getLang().equals("ar")) {
            // The animation is loaded anew on each bind, so each arrow gets its own instance. Its
            // repeat count is forced to INFINITE whatever the resource sets. getLang() must not
            // return null here, since equals is called on its result.
            Animation rotation = AnimationUtils.loadAnimation(mContext, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            holder.itemArrow.startAnimation(rotation);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mItemsList.size();
    }


    /**
     * Looks up the arrow, row layout and title once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private ImageView itemArrow;
        private LinearLayout row_linearlayout;
        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            itemArrow = itemView.findViewById(R.id.itemArrow);
            row_linearlayout = itemView.findViewById(R.id.itemLinear);
            mName = itemView.findViewById(R.id.itemTitle);
        }
    }
}
