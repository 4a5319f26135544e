/*
 * Shows the images of one gallery folder in a grid under its description, and opens a full-screen
 * view of the tapped image. The folder id comes from the fragment arguments and is looked up among
 * the folders GalleryManager already holds. The presenter is then asked to load that folder's
 * images, and setGalleryImages stores them on the folder and hands them to the grid adapter. The
 * adapter is created empty before the folder lookup, so once the view exists the grid and onStart
 * always have one to work with.
 */
package com.talrafen.estore.gallery.ui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;
import com.talrafen.estore.gallery.ui.activities.FullImageActivity;
import com.talrafen.estore.gallery.ui.adapters.GalleryGridViewAdapter;
import com.talrafen.estore.gallery.utils.ExpandableHeightGridView;
import com.talrafen.estore.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one folder's description and image grid. setPresenter must be called before the view is
 * created, since onViewCreated uses the presenter at once; a card the framework restores after
 * recreation makes its own.
 */
public class FragmentGalleryFolderCard extends Fragment implements GalleryView{

    public static final String TAG = FragmentGalleryFolderCard.class.getSimpleName();
    /**
     * Argument key for the folder id; the folders list stores the tapped row position under it.
     */
    public static String FOLDER_ID_BUNDLE_KEY = "folder_key";

    @BindView(R.id.folder_card_description)
    TextView folderDescription;

    @BindView(R.id.folder_card_grid)
    ExpandableHeightGridView galleryGridView;

    private int folderId = 0;
    private GalleryGridViewAdapter adapter;
    private GalleryFolder folder;
    private GalleryPresenter presenter;

    AdapterView.OnItemClickListener onGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            forwardToFullImageActivity(position);
        }
    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_folder_card, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A missing key yields id 0, which is then looked up like any other id.
        folderId = getArguments().getInt(FOLDER_ID_BUNDLE_KEY, 0);

        this.adapter = new GalleryGridViewAdapter(getActivity(), new ArrayList<GalleryImage>());
        galleryGridView.setAdapter(adapter);
        galleryGridView.setExpanded(true);
        galleryGridView.setOnItemClickListener(onGridViewItemClickListener);

        folder = GalleryManager.getInstance().getGallery().getGalleryFolder(folderId);
        // A card restored after a process restart finds no folders loaded, and stays empty.
        if (folder == null)
            return;
        // Keeps a presenter passed in through setPresenter, and builds one bound to this card only
        // when none was given.
        if (presenter == null)
            presenter = new GalleryPresenter(this);
        presenter.loadImages(folder);

        folderDescription.setText(folder.getDescription());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is null until onViewCreated runs; refreshing on start redraws images already
        // set when the card comes back into view.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }


    private void forwardToFullImageActivity(int clickedImagePosition){
        Intent fullImageActivityIntent = new Intent(getActivity(), FullImageActivity.class);
        // The tapped grid position is sent as the image id next to the folder id, under the keys
        // written here, so the receiving activity must read those same keys.
        fullImageActivityIntent.putExtra("gallety_folder_id", folderId);
        fullImageActivityIntent.putExtra("gallery_image_id", clickedImagePosition);
        this.startActivity(fullImageActivityIntent);
    }

    @Override
    public void setGalleryImages(List<GalleryImage> result) {
        // Saves the images on the folder held by GalleryManager before showing them, so the list
        // stays with that folder and not only in this adapter.
        folder.putGalleryImages(result);
        adapter.setImages(result);
    }

    @Override
    public void setGalleryFolders(List<GalleryFolder> result) {
        //NOOP
    }

    @Override
    public void setPresenter(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        // A result may arrive after the card has left its activity, and then the message is
        // dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
