/*
 * ArrayAdapter for a grid of a folder's images: each cell loads its image URL with the shared
 * Picasso instance and shows a spinner until the load succeeds or falls back to the default
 * drawable. Cells are recycled through a ViewHolder stored as the view's tag.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryGridViewAdapter extends ArrayAdapter<GalleryImage> {

    private List<GalleryImage> images;

    // Image download engine for internet images loading
    private Picasso mPicasso;

    public GalleryGridViewAdapter(@NonNull Context context, List<GalleryImage> images) {
        super(context, R.layout.item_gallery_grid, images);

        mPicasso = GalleryManager.getInstance().getPicassoDownloader();
        // The same list object is passed to ArrayAdapter and kept here; getView reads this field,
        // and setImages changes it in place.
        this.images = images;
    }

    /**
     * Clears and refills the held list instead of replacing it, then notifyDataSetChanged redraws
     * the grid.
     */
    public void setImages(List<GalleryImage> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final GalleryImage imageItem = images.get(position);
        View returnedView;
        ViewHolder viewHolder;
        // First use of a cell inflates the layout and stores its holder as the tag; a recycled
        // convertView already carries one, so the cast below relies on every cell coming from this
        // branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //        set loaded data to view
        final ViewHolder finalViewHolder = viewHolder;
        // Shown on every call, recycled cell or not, because a new load starts for each position.
        finalViewHolder.imageProgress.setVisibility(View.VISIBLE);
        // Picasso ties this request to the ImageView, so a recycled cell's earlier request is
        // replaced by this one.
        mPicasso.load(imageItem.getURL())
                .error(VectorDrawableCompat.create(EstoreApplication.getInstance()
                        .getApplicationContext().getResources(), R.drawable.img_product_default, null))
                .into(viewHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // INVISIBLE keeps the spinner's space in the cell layout.
                        finalViewHolder.imageProgress.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        finalViewHolder.imageProgress.setVisibility(View.INVISIBLE);
                    }
                });

        returnedView = convertView;
        return returnedView;

    }

    public static class ViewHolder{
        @BindView(R.id.item_gallery_grid_progress)
        ProgressBar imageProgress;
        @BindView(R.id.item_gallery_grid_image)
        ImageView imageView;

        View rootView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            this.rootView = v;
        }
    }
}
