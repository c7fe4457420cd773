/*
 * Feeds a ViewPager with one image page per Data item. instantiateItem inflates a fresh page,
 * loads that item's image into it, adds it to the container and returns the page view itself as
 * the key object. isViewFromObject matches a page by equality with that key, and destroyItem
 * removes the page again. No state is saved or restored, so pages are always rebuilt from the
 * list.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorImages.Data;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class SlidingMediaImagesAdapter extends PagerAdapter {

    private List<Data> mSlidingList;
    private LayoutInflater inflater;
    private Context mContext;

    public SlidingMediaImagesAdapter(Context context, List<Data> list) {
        mContext = context;
        mSlidingList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSlidingList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflating with attachToRoot false leaves adding the page to the explicit addView call
        // below.
        View imageLayout = inflater.inflate(R.layout.view_slide_media_image_item, container, false);

        final Data sliding = mSlidingList.get(position);

        ImageView imageViewPager = (ImageView) imageLayout.findViewById(R.id.media_image_slider);

        // Loads the item's image, passing place_holder as its placeholder resource.
        Utils.loadImage(sliding.getImage(), imageViewPager, R.drawable.place_holder);

        // Adds the page as the container's first child before returning it as the page key.
        container.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no adapter state to keep across recreation.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so the cast is safe and removing it undoes the
        // addView from instantiateItem.
        container.removeView((View) object);
    }
}
