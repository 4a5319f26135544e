/*
 * Lists the gallery folders and swaps in a card for the one tapped. onCreateView binds the
 * RecyclerView, attaches an adapter wired to the click listener and asks the presenter to load
 * folders, so setPresenter must be called before the view is created. Folder results arrive
 * through setGalleryFolders, which hands them to the adapter; image results are ignored here.
 */
package com.talrafen.estore.gallery.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.base.ActivityUtil;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;
import com.talrafen.estore.gallery.ui.adapters.GalleryFoldersListAdapter;
import com.talrafen.estore.gallery.ui.adapters.listeners.GalleryFolderListListener;
import com.talrafen.estore.gallery.view.GalleryView;

import java.util.List;

public class FragmentGalleryFoldersList extends Fragment implements GalleryView {

    public static final String TAG = FragmentGalleryFoldersList.class.getSimpleName();

    @BindView(R.id.gallery_folder_rec_view)
    RecyclerView galleryFoldersRV;

    private GalleryFoldersListAdapter adapter;
    private GalleryPresenter presenter;

    /**
     * On a tap, builds a folder card whose argument is the clicked row position, which the card
     * uses as its folder id. It gives the card a presenter bound to it and replaces the current
     * fragment in the gallery container under the card's tag.
     */
    GalleryFolderListListener folderListListener = new GalleryFolderListListener() {
        @Override
        public void onFolderClick(int position) {
            Bundle folderBundle = new Bundle();
            folderBundle.putInt(FragmentGalleryFolderCard.FOLDER_ID_BUNDLE_KEY, position);

            FragmentGalleryFolderCard folderFragment = new FragmentGalleryFolderCard();
            folderFragment.setArguments(folderBundle);
            // The card's onViewCreated uses its presenter at once, so the presenter has to be set
            // here before the transaction runs.
            folderFragment.setPresenter(new GalleryPresenter(folderFragment));

            ActivityUtil.replaceFragmentOnActivity(
                    getFragmentManager(),
                    folderFragment,
                    R.id.gallery_fragment_container,
                    FragmentGalleryFolderCard.TAG);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_folders, container, false);
        ButterKnife.bind(this, view);

        adapter = new GalleryFoldersListAdapter(folderListListener);
        galleryFoldersRV.setAdapter(adapter);
        galleryFoldersRV.setLayoutManager(new LinearLayoutManager(container.getContext()));
        // Loading starts only after the adapter is attached, so incoming folders go to an adapter
        // that is ready for them.
        presenter.loadFolders();
        return view;
    }

    @Override
    public void setGalleryImages(List<GalleryImage> result) {
        //NOOP
    }

    @Override
    public void setGalleryFolders(List<GalleryFolder> result) {
        adapter.setFolders(result);
    }


    @Override
    public void setPresenter(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        Activity activity = getActivity();
        // Skips the toast when the fragment is no longer attached to an activity, since a load can
        // finish after it leaves.
        if (activity != null){
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
