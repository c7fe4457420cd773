/*
 * Shows a list of videos in a RecyclerView, one row per video with a title, a description and a
 * thumbnail. onCreateViewHolder inflates view_media_gallery_videos, and the ViewHolder finds its
 * three views once. onBindViewHolder fills them for the item at the given position. It pulls the v
 * parameter out of the item's video URL with extractYoutubeId and builds a YouTube thumbnail URL
 * from it for Utils.loadImage. The adapter keeps the caller's list reference rather than a copy,
 * so changes to that list show only after the adapter is notified.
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
import com.galredor.doctors_world.model.response.doctorProfile.Video;
import com.galredor.doctors_world.services.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MediaVideosRvAdapter extends RecyclerView.Adapter<MediaVideosRvAdapter.ViewHolder> {

    private Context mContext;
    private List<Video> mGalleryVideosList;

    public Video getValueAt(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return mGalleryVideosList.get(position);
    }

    public MediaVideosRvAdapter(Context mContext, List<Video> mGalleryVideosList) {
        this.mContext = mContext;
        this.mGalleryVideosList = mGalleryVideosList;
    }

    @Override
    public MediaVideosRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_media_gallery_videos, parent, false);
        return new MediaVideosRvAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mGalleryVideosList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Video mItem = getValueAt(position);

        holder.mTitle.setTypeface(App.mRalewayRegular);
        holder.mTitle.setText(mItem.getTitle());

        holder.mDesc.setTypeface(App.mRalewayRegular);
        holder.mDesc.setText(mItem.getDescription());

        // Stays null when the URL cannot be parsed, because the catch below only prints the
        // exception.
        String videoId = null;
        try {
            videoId = extractYoutubeId(mItem.getVideo());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Utils.loadImage("http://img.youtube.com/vi/" + videoId + "/0.jpg",
                holder.mImage, R.drawable.place_holder_img);
    }

    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        // URLs without a query string carry no "v" parameter
        if (query == null) {
            return null;
        }
        String[] params = query.split("&");
        String id = null;
        for (String row : params) {
            // A parameter without "=" splits into one element, so a bare "v" gives no id.
            String[] pair = row.split("=");
            if (pair[0].equals("v") && pair.length > 1) {
                // A later v parameter overwrites an earlier one, so the last v in the query wins.
                id = pair[1];
            }
        }

        return id;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that each bind does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private final TextView mTitle;
        private final TextView mDesc;
        private final ImageView mImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mTitle = (TextView) view.findViewById(R.id.Video_Title);
            mDesc = (TextView) view.findViewById(R.id.Video_Desc);
            mImage = (ImageView) view.findViewById(R.id.VideosItem_ImageIv);
        }

    }

}
