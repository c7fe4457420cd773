/*
 * Binds a list of video entries to rows inflated from the gallery videos layout. Each row shows
 * the entry's title and a thumbnail that Picasso fetches from YouTube's image host. The adapter
 * holds the list by reference, so the caller's changes show once the adapter is told of them.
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
import com.galredor.doctors_world.model.response.DoctorVideos.Data;
import com.galredor.doctors_world.services.Utils;

import java.util.List;

/**
 * One row per video of a listVideos reply: its title and its YouTube thumbnail, in
 * MediaVideosRvAdapter's row layout.
 */
public class DoctorVideosRvAdapter extends RecyclerView.Adapter<DoctorVideosRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Data> mGalleryVideosList;

    public DoctorVideosRvAdapter(Context mContext, List<Data> mGalleryVideosList) {
        this.mContext = mContext;
        this.mGalleryVideosList = mGalleryVideosList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_media_gallery_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must not be null. The row count is its size, with no header or footer rows.
        return mGalleryVideosList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Data mItem = mGalleryVideosList.get(position);

        holder.mTitle.setTypeface(App.mRalewayRegular);
        holder.mTitle.setText(mItem.getTitle());

        // The thumbnail address is built from the video id that Utils.extractYoutubeId pulls out
        // of the entry's link. Utils.loadImage shows the placeholder while the image loads and
        // when it fails.
        Utils.loadImage("http://img.youtube.com/vi/" + Utils.extractYoutubeId(mItem.getVideo()) + "/0.jpg",
                holder.mImage, R.drawable.place_holder_img);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private final TextView mTitle;
        private final ImageView mImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            // These ids belong to the gallery videos layout inflated above; a different row layout
            // would leave these fields null.
            mTitle = (TextView) view.findViewById(R.id.Video_Title);
            mImage = (ImageView) view.findViewById(R.id.VideosItem_ImageIv);
        }

    }

}
