/*
 * Sets up process-wide state when the app starts. It starts analytics with the app id, server URL
 * and push target key, then starts push and subscribes to broadcasts. It fills a map from module
 * name to icon and activity class, records the instance and loads the cached cart orders. The
 * static maps and the instance stay null until onCreate runs, so getResourcesMap and getInstance
 * return null if they are called earlier.
 */
package com.talrafen.estore;

import android.app.Application;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.core.PushTrackingParams;
import com.talrafen.estore.auth.UserProfileActivity;
import com.talrafen.estore.callback.CallbackActivity;
import com.talrafen.estore.catalog.CatalogueActivity;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.contacts.ContactsActivity;
import com.talrafen.estore.gallery.ui.activities.GalleryActivity;
import com.talrafen.estore.info.InfoActivity;
import com.talrafen.estore.main.ModuleResources;
import com.talrafen.estore.promo.PromosActivity;
import com.talrafen.estore.push.GlobalConstants;
import com.talrafen.estore.push.MoPush;
import com.talrafen.estore.services.ServicesActivity;
import com.talrafen.estore.videos.VideosListActivity;

import java.util.HashMap;
import java.util.Map;

public class EstoreApplication extends Application {
    /**
     * Null until setAppEmail stores a value.
     */
    private static String sAppEmail;
    public static Map<String, ModuleResources> sCurrentModuleMap;
    public static Map<String, ModuleResources> sResourcesMap;
    private static EstoreApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        MoAnalytics.init(this, getString(R.string.app_id), getString(R.string.mobile_url), new PushTrackingParams(null, GlobalConstants.PUSH_TARGET_KEY));
        MoPush.init(this);
        MoPush.getInstance().subscribeToBroadcast();
        // This class creates the map empty and never adds entries to it.
        sCurrentModuleMap = new HashMap<>();
        sResourcesMap = new HashMap<>();
        // Keys are module names, and each value pairs a drawable id with the activity class to
        // open. "clicktocall" has a null class and shares its icon with "callback", so a lookup
        // for it gets no activity to start.
        sResourcesMap.put("callback", new ModuleResources(R.drawable.ic_main_fast_call, CallbackActivity.class));
        sResourcesMap.put("catalogue", new ModuleResources(R.drawable.ic_main_catalogue, CatalogueActivity.class));
        sResourcesMap.put("contacts", new ModuleResources(R.drawable.ic_main_contacts, ContactsActivity.class));
        sResourcesMap.put("info", new ModuleResources(R.drawable.ic_main_info, InfoActivity.class));
        sResourcesMap.put("promo", new ModuleResources(R.drawable.ic_main_promo, PromosActivity.class));
        sResourcesMap.put("services", new ModuleResources(R.drawable.ic_main_services, ServicesActivity.class));
        sResourcesMap.put("videos", new ModuleResources(R.drawable.ic_main_video, VideosListActivity.class));
        sResourcesMap.put("registration", new ModuleResources(R.drawable.ic_main_profile, UserProfileActivity.class));
        sResourcesMap.put("clicktocall", new ModuleResources(R.drawable.ic_main_fast_call, null));
        sResourcesMap.put("gallery", new ModuleResources(R.drawable.ic_main_gallery, GalleryActivity.class));
        // Set before the cart cache is initialized, so getInstance already returns this object
        // during initCache.
        instance = this;
        // initializing cart orders
        OrderManager.getInstance().initCache();
    }

    public static String getAppEmail() {
        return sAppEmail;
    }

    public static void setAppEmail(String s) {
        sAppEmail = s;
    }

    public static Map<String, ModuleResources> getResourcesMap() {
        return sResourcesMap;
    }

    public static EstoreApplication getInstance() {
        return instance;
    }
}
