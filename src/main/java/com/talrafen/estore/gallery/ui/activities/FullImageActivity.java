/*
 * Full-screen pager over one folder's images: it reads a folder position and an image position
 * from the launching intent, builds a SamplePagerAdapter for that folder with the shared progress
 * view, and opens the pager at that image. The window is laid out behind the status bar, and the
 * action bar is hidden a second after creation.
 */
package com.talrafen.estore.gallery.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.image_zoom.photo_view.PhotoViewPager;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.ui.adapters.SamplePagerAdapter;

public class FullImageActivity extends Activity {

    /**
     * Intent extra keys; both values are positions, read by getFolderId and getImageId with 0 as
     * the default.
     */
    public static final String INTENT_FOLDER_ID_INT = "gallety_folder_id";
    public static final String INTENT_IMAGE_ID_INT = "gallery_image_id";

    //    adapter is used to populate the viewpager widget
    private SamplePagerAdapter adapter;
    private ViewPager mViewPager;
    private View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        mViewPager = (PhotoViewPager) findViewById(R.id.photo_view_pager);
        mProgressView = findViewById(R.id.progress_bar_id);

        // Relies on folders already loaded into the singleton; when they are not (the process was
        // restarted), the folder is null and the pager stays empty. The folder extra is an index
        // into that list, not a folder id.
        adapter = new SamplePagerAdapter(GalleryManager.getInstance().getGallery().getGalleryFolder(getFolderId()),
                mProgressView);

        mViewPager.setAdapter(adapter);
        // Set after setAdapter so the pages built at first layout see this item as current, which
        // is how the adapter decides which page drives the spinner.
        mViewPager.setCurrentItem(getImageId());

        initScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button acts like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initScreen() {
        // Lets the content draw under the status bar while keeping the layout stable when system
        // bars change; the translucent flag below makes that bar see-through.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (getActionBar() != null) {
            // The Handler is created on the UI thread, so the hide runs there after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActionBar().hide();
                }
            }, 1000);
        }
    }

    private int getFolderId(){
        int returnedId = 0;
        Intent intent = getIntent();
        // A missing intent or extra gives 0, the first folder or the first image.
        if (intent != null){
            returnedId = intent.getIntExtra(INTENT_FOLDER_ID_INT, 0);
        }
        return returnedId;
    }

    private int getImageId(){
        int returnedId = 0;
        Intent intent = getIntent();
        if (intent != null){
            returnedId = intent.getIntExtra(INTENT_IMAGE_ID_INT, 0);
        }
        return returnedId;
    }
}
