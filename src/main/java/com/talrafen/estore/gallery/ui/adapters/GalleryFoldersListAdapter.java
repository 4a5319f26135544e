/*
 * RecyclerView adapter for the folder list: each row shows a folder's name, description and a
 * cover image loaded with the shared Picasso instance, with a spinner while loading. Row count and
 * contents are read by position from the GalleryManager singleton's gallery, while setFolders
 * keeps a separate copy in the adapter and triggers a full redraw. Row clicks report the bound
 * position to the GalleryFolderListListener.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.ui.adapters.listeners.GalleryFolderListListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryFoldersListAdapter extends RecyclerView.Adapter<GalleryFoldersListAdapter.ViewHolder> {

    // Image download engine for internet images loading
    private Picasso mPicasso;
    private List<GalleryFolder> folders;

    private GalleryFolderListListener listListener;

    public GalleryFoldersListAdapter(GalleryFolderListListener listListener) {
        // Shares the Picasso instance held by GalleryManager instead of building one.
        mPicasso = GalleryManager.getInstance().getPicassoDownloader();
        this.listListener = listListener;
        folders = new ArrayList<>();
    }

    @Override
    public GalleryFoldersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_folder, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // get object for displaying from list
        final GalleryFolder folder = GalleryManager.getInstance().getGallery().getGalleryFolder(position);
        //        Set all loaded data to view
        holder.galleryFolderNameTextView.setText(folder.getName());
        holder.galleryFolderDescrTextView.setText(folder.getDescription());

        // folder cover image; the default drawable is shown if loading fails
        GalleryImage folderMainImage = folder.getGalleryMainImage();

        // Without a main image the row gets no image load, and a recycled row drops the previous
        // folder's image, its pending load and spinner.
        if (folderMainImage != null){
            // Shown first and hidden again by whichever callback runs, success or error.
            holder.imageProgress.setVisibility(View.VISIBLE);

//                    Load the folder cover image without caching
            String url = folderMainImage.getURL();
            // Both no-cache policies make Picasso skip the memory cache and disk cache lookups, so
            // each bind fetches the cover over the network again.
            mPicasso.with(holder.galleryFolderImageView.getContext())
                    .load(url == null ? Uri.parse("") : Uri.parse(url))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(VectorDrawableCompat.create(EstoreApplication.getInstance().getApplicationContext().getResources(),
                            R.drawable.img_product_default, null))
                    .into(holder.galleryFolderImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imageProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            mPicasso.cancelRequest(holder.galleryFolderImageView);
            holder.galleryFolderImageView.setImageDrawable(null);
            holder.imageProgress.setVisibility(View.GONE);
        }

        // A new listener replaces the previous one on every bind; it reports the position captured
        // now, which indexes the gallery folder list the row was read from.
        holder.holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listListener.onFolderClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the singleton's folders, not the adapter's own list, so the count matches what
        // onBindViewHolder reads.
        return GalleryManager.getInstance().getGallery().getGalleryFolders().size();
    }

    /**
     * Clears and refills the adapter's list instead of keeping the caller's; notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void setFolders(List<GalleryFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    /**
     * Row views are filled by ButterKnife.bind through
     * GalleryFoldersListAdapter$ViewHolder_ViewBinding; holderView is the whole row, used as the
     * click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gallery_folder_image_progress)
        ProgressBar imageProgress;
        @BindView(R.id.gallery_folder_image_view)
        ImageView galleryFolderImageView;
        @BindView(R.id.gallery_folder_name)
        TextView galleryFolderNameTextView;
        @BindView(R.id.gallery_folder_description)
        TextView galleryFolderDescrTextView;

        View holderView;

        public ViewHolder(View itemView) {
            super(itemView);
            holderView = itemView;
            ButterKnife.bind(this, holderView);
        }
    }
}
