/*
 * Feeds a ViewPager with one slide page per Slider item. Each page is inflated from a layout,
 * filled with the item's image, title and description, and returned as its own key object.
 * instantiateItem adds the page to the container and destroyItem removes it. isViewFromObject
 * matches a page to its key by equality, because the key is the view itself. No pager state is
 * saved or restored.
 */
package com.galredor.doctors_world.view.adapter.viewPager;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.home.Slider;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class SlidingImageVPAdapter extends PagerAdapter {

    private Context mContext;
    private List<Slider> mSlidingList;
    private LayoutInflater inflater;

    public SlidingImageVPAdapter(Context context, List<Slider> slidingList) {
        this.mContext = context;
        this.mSlidingList = slidingList;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot set to false leaves the page detached, so it can be added to
        // the container explicitly further down.
        View view = inflater.inflate(R.layout.view_slide_image_item, container, false);

        // The pager passes positions from 0 to getCount() - 1, so position indexes the list
        // directly.
        Slider listItem = mSlidingList.get(position);

        ImageView imageView = view.findViewById(R.id.slider_image);
        // The placeholder drawable is handed to the loader together with the image value and the
        // target view.
        Utils.loadImage(listItem.getImage(), imageView, R.drawable.place_holder);

        TextView titleTv = view.findViewById(R.id.slider_title);
        titleTv.setText(listItem.getTitle());
        titleTv.setTypeface(App.mRalewayRegular);

        TextView descTv = view.findViewById(R.id.slider_desc);
        descTv.setText(listItem.getDescription());
        descTv.setTypeface(App.mRalewayRegular);

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // The list is read each time the count is asked for, so it must not be null; a size of
        // zero shows no pages.
        return mSlidingList.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

}
