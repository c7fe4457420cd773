/*
 * Shows a doctor's gallery as image tiles. Each tile hands its Data item's image to
 * Utils.loadImage, together with place_holder_img. The list is held by reference, so later changes
 * to it need a notify call.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorImages.Data;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class ItemsImagesRvAdapter extends RecyclerView.Adapter<ItemsImagesRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Data> mGalleryImagesList;

    /**
     * The position must lie within the list.
     */
    public Data getValueAt(int position) {
        return mGalleryImagesList.get(position);
    }

    public ItemsImagesRvAdapter(Context mContext, List<Data> mList) {

        this.mContext = mContext;
        this.mGalleryImagesList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tiles use the view_media_image layout, and RecyclerView attaches them itself.
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_image, parent, false);
        return new ViewHolder(mItemView);
    }

    @Override
    public int getItemCount() {
        return mGalleryImagesList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Data item = getValueAt(position);

        // Every bind passes the tile to Utils.loadImage again, so a recycled tile is given the new
        // item's image.
        Utils.loadImage(item.getImage(), holder.mImage, R.drawable.place_holder_img);

    }

    /**
     * Holds the single image view, found once per tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView mImage;

        public ViewHolder(View itemView){
            super(itemView);
            mView = itemView;
            mImage = itemView.findViewById(R.id.Gallery_ImageIv);
        }
    }

}
