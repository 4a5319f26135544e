/*
 * Shows the app's YouTube videos as a list that keeps loading while scrolled. When online,
 * onCreate builds a VideosApi client and a RecyclerView backed by mItems, then requests the first
 * ten items. The activity is both the Retrofit callback and the row click listener: success
 * appends a page and refreshes the adapter, failure opens MainActivity, and a click opens
 * YoutubeActivity. A scroll listener asks for later pages, guarded by isLoading and
 * mPreviousTotal, which onResume resets. Offline, an error layout replaces the list and these
 * fields stay unset.
 */
package com.talrafen.estore.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.R;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.videos.rest.VideoItem;
import com.talrafen.estore.videos.rest.VideoItemResponse;
import com.talrafen.estore.videos.rest.VideosApi;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity listing the application's Youtube videos.
 */
public class VideosListActivity extends Activity implements Callback<VideoItemResponse>, View.OnClickListener {
    /**
     * The same key goes to the adapter for thumbnails and to YoutubeActivity through the "key"
     * extra.
     */
    private static final String YT_KEY = "YOUR_YOUTUBE_API_KEY";
    @BindView(R.id.video_list)
    RecyclerView videoList;

    private VideoListAdapter mAdapter;
    private List<VideoItem> mItems;
    private VideosApi mVideosApi;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts true because the first request is sent from onCreate, so scrolling can't request a
     * page before it arrives.
     */
    private boolean isLoading = true;
    private int mVisibleItemCount;
    private int mTotalItemCount;
    /**
     * Item count when the last page arrived; a larger count means the pending page has landed.
     */
    private int mPreviousTotal = 0;
    /**
     * A new page is requested once the unseen rows below the visible ones number no more than
     * this, counted from the first visible row.
     */
    private int mVisibleThreshold = 5;
    private int mFirstVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace the action bar home icon with a transparent drawable
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

        // upId is 0 when the platform has no such id, and the padding is then skipped; so it is
        // when the action bar holds no such view.
        int upId = Resources.getSystem().getIdentifier("up", "id", "android");
        if (upId > 0 && findViewById(upId) != null) {
            ImageView up = (ImageView) findViewById(upId);
            up.setPadding(
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom)
            );
        }

        setContentView(R.layout.activity_videos);

        // checking if user is connected to the network
        // then set/unset appropriate content view
        if (!isOnline()) {
            // Offline, the error layout replaces the list, so binding never runs and videoList
            // stays null.
            setContentView(R.layout.activity_net_error);
        } else {
            String title = getIntent().getStringExtra("activity_name");
            if (title != null) {
                setTitle(title);
            }
            // Must come after setContentView with the list layout, since it looks up video_list in
            // the current content view.
            ButterKnife.bind(this);

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();

            mVideosApi = restAdapter.create(VideosApi.class);

            mLayoutManager = new LinearLayoutManager(this);
            videoList.setLayoutManager(mLayoutManager);

            mItems = new LinkedList<>();

            // The adapter holds this same list object, so items added in success show after
            // notifyDataSetChanged.
            mAdapter = new VideoListAdapter(YT_KEY, mItems, this);

            videoList.setAdapter(mAdapter);

            videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    mVisibleItemCount = mLayoutManager.getChildCount();
                    mTotalItemCount = mLayoutManager.getItemCount();
                    mFirstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                    if (isLoading) {
                        // Example: on arrival of the first page total is 10 and mPreviousTotal is
                        // 0, so loading ends and mPreviousTotal becomes 10.
                        if (mTotalItemCount > mPreviousTotal) {
                            // we are not loading anymore
                            isLoading = false;
                            mPreviousTotal = mTotalItemCount;
                        }
                    }

                    // Example: total 10, 4 rows on screen, first fully visible row 2: 10 - 4 = 6
                    // <= 2 + 5 = 7, so the next page is requested.
                    if (!isLoading && (mTotalItemCount - mVisibleItemCount)
                            <= (mFirstVisibleItem + mVisibleThreshold)) {
                        // The adapter's count is the offset, so the next page starts after the
                        // last loaded item. Setting isLoading blocks repeat requests until the
                        // count grows.
                        getItems(10, mAdapter.getItemCount());
                        isLoading = true;
                    }
                }
            });

            getItems(10, 0);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, and a network that is still connecting counts as
        // online.
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate. On return from a video, the next scroll sees the current count
        // above 0, so loading ends and that count becomes mPreviousTotal.
        reset(0, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the adapter is only created when the device was online
        if (mAdapter != null) {
            mAdapter.releaseLoaders();
        }
    }

    @Override
    public void success(VideoItemResponse videoItemResponse, Response response) {
        // Retrofit on Android delivers this callback on the main thread, so the list and adapter
        // change there. Pages are appended in the order their responses arrive.
        List<VideoItem> items = videoItemResponse.getData();
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(this,
                getResources().getText(R.string.video_error),
                Toast.LENGTH_SHORT).show();
        // This activity is not finished, so it stays in the back stack under MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Rows show mItems in order, so the adapter position is also the index into mItems.
        int pos = videoList.getChildAdapterPosition(v);
        // A row tapped while a new page is laid out has no adapter position yet.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        VideoItem item = mItems.get(pos);
        openVideo(item.getVidId());
    }

    private void getItems(int qty, int offset) {
        // Asks for qty items starting at offset, with "android" added to the request body; the
        // reply comes back to success or failure.
        mVideosApi.getItems(getString(R.string.app_id), new VideosPostJson(qty, offset, "android"), this);
    }

    public void reset(int previousTotal, boolean loading) {
        this.mPreviousTotal = previousTotal;
        this.isLoading = loading;
    }

    private void openVideo(String vidId) {
        Log.d("video", "open video");
        Intent intent = new Intent(this, YoutubeActivity.class);
        intent.putExtra("key", YT_KEY);
        // YoutubeActivity reads these two extras under the same names in its onCreate.
        intent.putExtra("vidId", vidId);
        startActivity(intent);
    }
}
