package com.talrafen.estore.videos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.talrafen.estore.R;
import com.talrafen.estore.videos.rest.VideoItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView.Adapter extension for displaying VideoItem by RecyclerView.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private List<VideoItem> mItems;
    private final String mKey;
    private View.OnClickListener mListener;
    /**
     * Each initialized thumbnail view mapped to its loader, so releaseLoaders can reach every
     * loader.
     */
    private Map<YouTubeThumbnailView, YouTubeThumbnailLoader> mThumbnailMap;
    private YouTubeThumbnailView.OnInitializedListener mThumbnailListener;

    /**
     * Initialization of VideoListAdapter.
     *
     * @param DEVELOPER_KEY key used to initialize the thumbnail views
     * @param items set to adapter and displayed in the list
     * @param listener set on every item view to handle its clicks
     */
    public VideoListAdapter(String DEVELOPER_KEY, List<VideoItem> items, View.OnClickListener listener) {
        this.mKey = DEVELOPER_KEY;
        this.mItems = items;
        this.mListener = listener;
        // One listener instance serves every row; it tells rows apart only by the view it is
        // handed.
        this.mThumbnailListener = new ThumbnailListener();
        this.mThumbnailMap = new LinkedHashMap<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated from the application context rather than the activity context.
        View view = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.item_video, parent, false);

        // The same click listener goes on every row; it finds the item from the view's adapter
        // position.
        view.setOnClickListener(mListener);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoItem item = mItems.get(position);

        holder.title.setText(item.getTitle());

        // tag the thumbnail view with vidId so the loader can load it once initialized
        holder.thumbnail.setTag(item.getVidId());

        try {
            // An exception here is only logged; the row keeps its title without a thumbnail.
            holder.thumbnail.initialize(mKey, mThumbnailListener);
        } catch(Exception e) {
            Log.e("EXCEPTION", "VideoListAdapter::onBindViewHolder");
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_thumbnail)
        YouTubeThumbnailView thumbnail;

        @BindView(R.id.video_title)
        TextView title;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This method should be called when owner Activity has
     * been destroyed so that the thumbnail loaders are released.
     */
    public void releaseLoaders() {
        // Releases every loader recorded, including those of recycled views; the map is not
        // cleared.
        for (YouTubeThumbnailLoader loader : mThumbnailMap.values()) {
            loader.release();
        }
    }

    private final class ThumbnailListener implements
            YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onInitializationSuccess(
                YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            // Putting the same view again (a recycled row) replaces its earlier loader in the map,
            // so that one is released here.
            YouTubeThumbnailLoader previous = mThumbnailMap.put(view, loader);
            if (previous != null) {
                previous.release();
            }
            loader.setOnThumbnailLoadedListener(this);
            // Reads the video id stored as the tag in onBindViewHolder; it must be a String.
            String vidId = (String) view.getTag();
            loader.setVideo(vidId);
            Log.d("vid_", "init success");
        }

        @Override
        public void onInitializationFailure(
                YouTubeThumbnailView view, YouTubeInitializationResult result) {
            // Both failure paths show the same error image in place of the thumbnail.
            view.setImageResource(R.drawable.ic_thumb_loading_err);
            Log.d("vid_", "init failure: " + result.name());
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
            Log.d("vid_", "thumb loaded");
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
            view.setImageResource(R.drawable.ic_thumb_loading_err);
            Log.d("vid_", "thumb err");
        }
    }
}
