/*
 * Shows home-screen categories as tiles with an image and a name, read from the held list. No
 * click handling is attached in this adapter.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.home.Category;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class HomeCategoriesRvAdapter extends RecyclerView.Adapter<HomeCategoriesRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public, so callers can read or replace the list directly; changes show only after a notify
     * call.
     */
    public List<Category> mCategoriesList;

    public HomeCategoriesRvAdapter(Context context, List<Category> CategoriesList) {
        this.mContext = context;
        this.mCategoriesList = CategoriesList;

    }

    /**
     * A position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public Category getValueAt(int position) {
        return mCategoriesList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Category category = getValueAt(position);
        holder.mCategoryTitle.setTypeface(App.mRalewayRegular);
        holder.mCategoryTitle.setText(category.getName());
        // Passes the category's image and a placeholder drawable to Utils.loadImage for the tile's
        // image view.
        Utils.loadImage(category.getImage(), holder.mCategoryImage, R.drawable.place_holder_img);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no tiles.
        return mCategoriesList.size();
    }


    /**
     * Looks up the tile's image and title views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView mCategoryImage;
        private final TextView mCategoryTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mCategoryImage = itemView.findViewById(R.id.home_cat_item_pic);
            mCategoryTitle = itemView.findViewById(R.id.home_cat_item_tv);
        }
    }
}
