/*
 * Scroll listener for endless loading. As the user nears the end of the list, it asks the listener
 * for more items, then waits until the layout's item count grows before asking again.
 */
package com.talrafen.estore.common.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrafen.estore.common.listeners.DownloadRequestListener;

public class DataLoader extends RecyclerView.OnScrollListener {
    private boolean isLoading = true;
    private LinearLayoutManager mLayoutManager;
    private DownloadRequestListener mListener;
    private int mPreviousTotal = 0;

    private RecyclerView.Adapter mAdapter;

    private int mVisibleItemCount;
    private int mTotalItemCount;
    private int mFirstVisibleItem;

    private int mVisibleThreshold = 5;

    public DataLoader(LinearLayoutManager layoutManager, DownloadRequestListener listener, RecyclerView.Adapter adapter) {
        mLayoutManager = layoutManager;
        mListener = listener;
        mAdapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        mVisibleItemCount = mLayoutManager.getChildCount();
        mTotalItemCount = mLayoutManager.getItemCount();
        mFirstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();

        if (isLoading) {
            // A grown item count means the requested page has arrived, so loading ends and the new
            // total becomes the baseline.
            if (mTotalItemCount > mPreviousTotal) {
                isLoading = false;
                mPreviousTotal = mTotalItemCount;
            }
        }
        // Request the next page once the end of the list comes within the threshold
        if (!isLoading && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
            // Asks for three items starting at the adapter's end. For example, with a total of 20,
            // 6 visible and the first at 10, 14 <= 15, so it calls getItems(3, 20).
            mListener.getItems(3, mAdapter.getItemCount());
            isLoading = true;
        }
    }

    /**
     * Sets the baseline and the loading flag. For example, reset(0, true) after the list is
     * cleared makes the next batch end loading.
     */
    public void reset(int previousTotal, boolean isLoading) {
        this.mPreviousTotal = previousTotal;
        this.isLoading = isLoading;
    }
}
