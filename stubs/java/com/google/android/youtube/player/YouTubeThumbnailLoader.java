/*
 * Stand-in for the YouTube Android Player API's thumbnail loader: setVideo shows a plain grey
 * placeholder in its view and reports the video as loaded.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView mView;
    private OnThumbnailLoadedListener mListener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        mView = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        mListener = listener;
    }

    public void setVideo(String videoId) {
        mView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        if (mListener != null) {
            // The listener is called at once, inside setVideo; the YouTube API's loader reports
            // only after an asynchronous fetch.
            mListener.onThumbnailLoaded(mView, videoId);
        }
    }

    /** A released loader reports nothing more. */
    public void release() {
        mListener = null;
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
        UNKNOWN
    }
}
