/*
 * Shows the images of a hospital profile as gallery tiles, handing each Image item's image to
 * Utils.loadImage together with place_holder_img. The list is kept by reference and read on each
 * size or bind call.
 */
package com.galredor.doctors_world.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.hospitalProfile.Image;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

public class MediaImagesRvAdapter extends RecyclerView.Adapter<MediaImagesRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Image> mGalleryImagesList;

    /**
     * The position must be within the list.
     */
    public Image getValueAt(int position) {
        return mGalleryImagesList.get(position);
    }

    public MediaImagesRvAdapter(Context mContext, List<Image> mList) {

        this.mContext = mContext;
        this.mGalleryImagesList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tiles come from view_media_gallery_images, whereas ItemsImagesRvAdapter uses
        // view_media_image.
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_gallery_images, parent, false);
        return new ViewHolder(mItemView);
    }

    @Override
    public int getItemCount() {
        return mGalleryImagesList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Image item = getValueAt(position);

        // Loading again on every bind gives a reused tile the image of its new item.
        Utils.loadImage(item.getImage(), holder.mImage, R.drawable.place_holder_img);

    }

    /**
     * Finds the GalleryItem_ImageIv view once per tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView mImage;

        public ViewHolder(View itemView){
            super(itemView);
            mView = itemView;
            mImage = itemView.findViewById(R.id.GalleryItem_ImageIv);
        }
    }

}
