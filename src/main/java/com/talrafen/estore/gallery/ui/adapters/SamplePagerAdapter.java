/*
 * Each page is a new PhotoView filled by the shared Picasso instance from the folder's image at
 * that position, with the default drawable on failure. A null folder yields zero pages, and the
 * single progress view from the activity is driven only by the page that is current when it is
 * created.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.gallery.image_zoom.photo_view.PhotoView;
import com.talrafen.estore.gallery.image_zoom.photo_view.PhotoViewPager;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 *
 * Pager adapter showing the images of a gallery folder in zoomable PhotoViews.
 *
 */
public class SamplePagerAdapter extends PagerAdapter {

    // Image download engine for internet images loading
    private Picasso mPicasso;

    private GalleryFolder mGalleryFolder;
    private View mProgressView;

    public SamplePagerAdapter(GalleryFolder galleryFolder, View progressView) {
        this.mPicasso = GalleryManager.getInstance().getPicassoDownloader();
        mGalleryFolder = galleryFolder;
        mProgressView = progressView;
    }

    @Override
    public int getCount() {
        // Zero pages for a null folder means instantiateItem is never asked for a page, so
        // mGalleryFolder is non-null there.
        return mGalleryFolder == null ? 0 : mGalleryFolder.getFilesCount();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        // create a new view that will show the image
        final PhotoView photoView = new PhotoView(container.getContext());
        GalleryImage galleryImage = mGalleryFolder.getGalleryImage(position);

        // Only the page at the current position turns the shared spinner on, and only that page
        // turns it off again. The container must be a PhotoViewPager for this cast.
        final boolean current = ((PhotoViewPager)container).getCurrentItem() == position;
        // Example: opened at image 2, the pager also builds pages 1 and 3 beside it, and only page
        // 2 shows and hides the spinner.
        if (current)
            mProgressView.setVisibility(View.VISIBLE);

        mPicasso.load(galleryImage.getURL())
                .error(VectorDrawableCompat.create(EstoreApplication.getInstance()
                        .getApplicationContext().getResources(), R.drawable.img_product_default, null))
                .into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (current)
                            mProgressView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        if (current)
                            mProgressView.setVisibility(View.INVISIBLE);
                    }
                });

        // Pages fill the pager in both dimensions; the view itself is also the key object returned
        // to the pager.
        container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the PhotoView returned by instantiateItem, so removing it discards the page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check suffices because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

}
