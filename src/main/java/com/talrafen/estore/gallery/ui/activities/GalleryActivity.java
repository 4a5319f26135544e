/*
 * Hosts the folder list screen: it binds its views, attaches FragmentGalleryFoldersList with a new
 * GalleryPresenter, and clears the gallery singleton when Back leaves the screen.
 */
package com.talrafen.estore.gallery.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.base.ActivityUtil;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;
import com.talrafen.estore.gallery.ui.fragments.FragmentGalleryFoldersList;
import com.talrafen.estore.gallery.view.GalleryView;

public class GalleryActivity extends Activity {

    @BindView(R.id.gallery_fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // Must come after setContentView, as the bound container is looked up in that layout.
        ButterKnife.bind(this);

        setContent();
    }

    private void setContent(){

        // Reuses a fragment the framework restored under TAG, so recreation does not add a second
        // one (nor the same one again). A new presenter is attached either way.
        GalleryView view = (FragmentGalleryFoldersList) getFragmentManager()
                .findFragmentByTag(FragmentGalleryFoldersList.TAG);

        if (view == null)
            view = new FragmentGalleryFoldersList();

        GalleryPresenter presenter = new GalleryPresenter(view);

        view.setPresenter(presenter);

        if (getFragmentManager().findFragmentByTag(FragmentGalleryFoldersList.TAG) == null)
            ActivityUtil.addFragmentToActivity(getFragmentManager(),
                (FragmentGalleryFoldersList) view,
                R.id.gallery_fragment_container,
                FragmentGalleryFoldersList.TAG);
    }

    @Override
    public void onBackPressed() {

        // No fragment to pop means Back finishes the activity, so the cached gallery is dropped
        // and the next getInstance starts with an empty one; with back stack entries only a
        // fragment is popped and the gallery stays.
        if (getFragmentManager().getBackStackEntryCount() == 0)
            GalleryManager.destroyGallery();

        super.onBackPressed();
    }
}
