package com.talrafen.estore.catalog.cart.model;

import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.catalog.cart.database.CartDatabase;
import com.talrafen.estore.catalog.cart.rest.CartProductResponse;
import com.talrafen.estore.catalog.cart.rest.ProductsApi;
import com.talrafen.estore.catalog.cart.rest.ProductsPostJson;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * Process-wide cart singleton holding the in-memory order list. The UI thread and the executor
 * touch the list only under this manager's lock.
 */
public class OrderManager {
    private static OrderManager ourInstance = new OrderManager();
    private List<ProductOrder> mProducts = new LinkedList<>();
    private CacheLoadingListener mListener;
    private CartDatabase db = new CartDatabase();
    private ProductsApi mProductsApi;
    private RestAdapter mRestAdapter;
    private volatile boolean cacheLoaded = false;
    /**
     * Set by the first initCache, so a second call does not queue a load that appends the saved
     * orders again.
     */
    private boolean cacheLoadQueued = false;
    /**
     * Set when the request for the saved orders' products fails; the saved orders then
     * stay as read (product id and quantity only), and cacheLoaded stays false.
     */
    private volatile boolean cacheLoadFailed = false;
    /**
     * A single thread runs tasks one at a time in submission order, so a save queued after
     * initCache sees the loaded list.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public void initCache() {
        if (!cacheLoaded && !cacheLoadQueued) {
            cacheLoadQueued = true;
            executor.submit(new LoadCache());
        }
    }

    public static OrderManager getInstance() {
        return ourInstance;
    }

    public void saveChanges() {
        executor.submit(new SaveCache());
    }

    private OrderManager() {}
    public List<ProductOrder> getProducts() {
        return mProducts;
    }

    public boolean isLoadedFromCache() {
        return cacheLoaded;
    }

    public synchronized ProductOrder getOrder(int i) {
        return mProducts.get(i);
    }

    public synchronized boolean hasOrders() {
        return mProducts.size() > 0;
    }
    public synchronized int ordersCount() {
        return mProducts.size();
    }
    public synchronized void removeAllOrders() {
        mProducts.clear();
    }

    /**
     * Merges by product equality. Adding 3 of a product already held at 2 leaves one order of 5,
     * and the passed order is dropped.
     */
    public synchronized void addOrder (ProductOrder order) {
        for (ProductOrder addedOrder: mProducts) {
            if (addedOrder.getProduct().equals(order.getProduct())) {
                addedOrder.increaseQtyBy(order.getQuantity());
                return;
            }
        }
        mProducts.add(order);
    }
    public synchronized void removeOrder (int i) {
        mProducts.remove(i);
    }
    public synchronized List<String> getProductIds() {
        List<String> ids = new ArrayList<>(mProducts.size() + 1);
        for (ProductOrder order : mProducts) {
            ids.add(order.getProduct().getId());
        }
        return ids;
    }

    /**
     * Keeps only orders whose product is in the server result, refreshing their product fields
     * from it. Other orders asked about are dropped; orders added while the request ran were not
     * asked about and are kept. Cart order is kept.
     */
    private synchronized void restoreProducts(List<CatalogueProduct> resultList, List<String> productIds) {
        List<ProductOrder> newProductsList = new ArrayList<>(mProducts.size());
        for (ProductOrder order : mProducts) {
            if (!productIds.contains(order.getProduct().getId())) {
                newProductsList.add(order);
            }
            for (CatalogueProduct product : resultList) {
                if (order.getProduct().equals(product)) {
                    order.getProduct().copyProduct(product);
                    newProductsList.add(order);
                    break;
                }
            }
        }
        mProducts = newProductsList;
    }

    /**
     * The flag is set before the callback, so isLoadedFromCache is already true inside loaded(),
     * which runs on the executor thread.
     */
    private void finishedLoading(){
        cacheLoaded = true;
        if (mListener != null) {
            mListener.loaded();
        }
    }

    /**
     * If loading has finished or failed, the listener is called at once on the caller's thread;
     * otherwise it is called later from the executor thread.
     */
    public void setOnCacheLoadingListener(CacheLoadingListener listener) {
        mListener = listener;
        if (cacheLoaded || cacheLoadFailed) {
            mListener.loaded();
        }
    }
    public void removeOnChacheLoadingListener() {
        mListener = null;
    }

    /**
     * Rewrites the whole table: every row is cleared, then the current list is inserted.
     */
    private class SaveCache implements Runnable {
        @Override
        public void run() {
            synchronized (OrderManager.this) {
                db.clearCachedOrders();
                db.addOrdersToDatabase(mProducts);
            }
        }
    }

    private class LoadCache implements Runnable {

        public LoadCache() {
        }

        @Override
        public void run() {
            // Database rows are appended to whatever the list already holds.
            synchronized (OrderManager.this) {
                mProducts.addAll(db.getCachedProductOrders());
            }
            List<String> productIds = getProductIds();
            // With no application instance, the load stops here. The executor shuts down, so later
            // submits are rejected, and cacheLoaded stays false.
            if (EstoreApplication.getInstance() == null) {
                executor.shutdown();
            } else {
                mRestAdapter = new RestAdapter.Builder()
                        .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                        .setEndpoint(EstoreApplication.getInstance().getString(R.string.mobile_url))
                        .build();

                mProductsApi = mRestAdapter.create(ProductsApi.class);
                // A blocking call on the executor thread. If the request fails, restoreProducts and
                // finishedLoading are skipped, and the listener hears of the failed load.
                try {
                    CartProductResponse response = mProductsApi.getProductsServicesByIdsSynchronous(
                            EstoreApplication.getInstance().getResources().getString(R.string.app_id),new ProductsPostJson(productIds));
                    List<CatalogueProduct> resultList = response.getProducts();
                    restoreProducts(resultList, productIds);
                    finishedLoading();
                } catch (RetrofitError e) {
                    cacheLoadFailed = true;
                    if (mListener != null) {
                        mListener.loaded();
                    }
                }
            }
        }
    }

    /**
     * loaded() is called when loading ends; isLoadedFromCache() is false when it failed.
     */
    public interface CacheLoadingListener {
        void loaded();
    }
}
