/*
 * Shows a list of Country entries as rows inflated from view_item_country, one name per row, with
 * the row whose country code matches the one held in MainActivity.mPrefsManger coloured cyan. The
 * adapter keeps a reference to the list it is given rather than copying it, so changes to that
 * list show only after the adapter is notified. When the stored language is "ar", each bound row's
 * arrow gets an endlessly repeating rotation animation.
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
import com.galredor.doctors_world.model.response.FilterData.Country;

import java.util.List;

public class HomeCountriesItems_RvAdapter extends RecyclerView.Adapter<HomeCountriesItems_RvAdapter.ViewHolder> {
    /**
     * Read by index in onBindViewHolder and getValueAt, so every position from 0 to size minus one
     * must hold a Country.
     */
    private List<Country> mItemsList;
    private Context mContext;
    private static int Count = 0;

    public HomeCountriesItems_RvAdapter(Context context, List<Country> itemList) {
        this.mContext = context;
        this.mItemsList = itemList;
    }

    @Override
    public HomeCountriesItems_RvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_country, parent, false);
        return new HomeCountriesItems_RvAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    @Override
    public void onBindViewHolder(final HomeCountriesItems_RvAdapter.ViewHolder holder, final int position) {

        holder.mName.setTypeface(App.mRalewayRegular);
        holder.mName.setText(mItemsList.get(position).getCountryName());

        // equals is called on the value returned by getLang, so that value must not be null. The
        // rotation is loaded from R.anim.rotation, and its repeat count is set before
        // startAnimation so that it loops.
        if (MainActivity.mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(mContext, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            holder.itemArrow.startAnimation(rotation);
        }

        // The matching row is cyan; every other row is reset, so a recycled holder never keeps
        // the cyan text after it is rebound to another country.
        if(MainActivity.mPrefsManger.getCountryCode().equals(mItemsList.get(position).getCountryCode()))
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorCyan));
        else
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.AddressColorTxt));

    }

    /**
     * Returns the Country behind a row so callers can act on it. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public Country getValueAt(int position) {
        return mItemsList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private LinearLayout row_linearlayout;
        private TextView mName;
        private ImageView itemArrow;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            row_linearlayout = mView.findViewById(R.id.itemLinear);
            mName = mView.findViewById(R.id.itemTitle);
            itemArrow = mView.findViewById(R.id.itemArrow);

        }
    }
}
