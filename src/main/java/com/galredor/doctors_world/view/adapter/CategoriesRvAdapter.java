/*
 * Fills a grid or list of categories, each row showing a name and an image. Items are read through
 * getValueAt from the list passed to the constructor. Binding sets the name text and hands image
 * loading to Utils.loadImage, with a placeholder drawable passed alongside the image value. No
 * click handling is attached.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.Categories.Data;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class CategoriesRvAdapter extends RecyclerView.Adapter<CategoriesRvAdapter.ViewHolder> {
    private Context mContext;
    private List<Data> mCategoriesList;

    /**
     * Reads straight from the backing list, so an out-of-range position throws from List.get.
     */
    public Data getValueAt(int postion) {
        return mCategoriesList.get(postion);
    }

    public CategoriesRvAdapter(Context mContext, List<Data> mCategoriesList) {
        this.mContext = mContext;
        this.mCategoriesList = mCategoriesList;
    }

    @NonNull
    @Override
    public CategoriesRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the category row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_category_item, viewGroup, false);
        return new CategoriesRvAdapter.ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return mCategoriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView mCategoryImage;
        private final TextView mCategoryTitle;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            // The image and title views are found once per holder and reused on every rebind.
            mCategoryImage = mView.findViewById(R.id.home_cat_item_pic);
            mCategoryTitle = mView.findViewById(R.id.home_cat_item_tv);
        }
    }

    @Override
    public void onBindViewHolder(CategoriesRvAdapter.ViewHolder holder, final int position) {

        Data mData = getValueAt(position);
        holder.mCategoryTitle.setTypeface(App.mRalewayRegular);
        holder.mCategoryTitle.setText(mData.getName());

        // The holder's ImageView is passed on each bind, so a recycled row is given the new item's
        // image value and the placeholder resource id.
        Utils.loadImage(mData.getImage(), holder.mCategoryImage, R.drawable.place_holder_img);
    }

}
