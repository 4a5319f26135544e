/*
 * Hosts a store catalogue that swaps fragments in one frame. A category list drills down by path
 * into sub-categories or a product grid, a tap on a product opens a detail page, and submitted
 * searches fill the same grid. On creation the activity checks the network, shows the root
 * category list and asks the server whether a cart exists. The answer is kept both in a static
 * flag read by the menu and in shared preferences read by the detail page. Fragments reach the
 * activity through the request-listener interface, and each builds its own Retrofit client for the
 * same endpoint. Cart changes are saved on pause unless the user has just opened the cart screen.
 */
package com.talrafen.estore.catalog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.R;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.catalog.cart.model.ProductOrder;
import com.talrafen.estore.catalog.listeners.CatalogRequestListener;
import com.talrafen.estore.catalog.rest.CatalogApi;
import com.talrafen.estore.catalog.rest.models.catalog.CartResponse;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;
import com.talrafen.estore.catalog.rest.models.catalog.CategoryData;
import com.talrafen.estore.catalog.rest.models.catalog.CategoryDetails;
import com.talrafen.estore.catalog.rest.models.catalog.ProductResponse;
import com.talrafen.estore.catalog.rest.models.search.SearchRequest;
import com.talrafen.estore.catalog.rest.models.search.SearchResponse;
import com.talrafen.estore.common.PriceFormatter;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.custom_flipper.CustomViewFlipper;
import com.talrafen.estore.custom_flipper.FlipperMotionDetector;
import com.talrafen.estore.main.ModuleName;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CatalogueActivity extends Activity implements CatalogRequestListener, SearchView.OnQueryTextListener {
    /**
     * Argument keys shared by the activity and its nested fragments. A query puts the product grid
     * into search mode, a path selects the category level, and product carries the parcelled item
     * to the detail page.
     */
    private static final String KEY_QUERY = "query";
    private static final String KEY_PATH = "path";
    private static final String KEY_PRODUCT = "product";
    /**
     * Preference file and key that hold the last cart check result. The detail fragment reads them
     * with a default of false, so until a check has been stored the cart controls are hidden.
     */
    private static final String CATALOGUE_DATA_STORAGE = "catalogue_shared_prefs";
    private static final String CART_ENABLING_KEY = "isCartEnable";

    /**
     * Set to true only by a successful cart check that returns data, and nothing in this class
     * sets it back to false. Because it is static, it outlives this activity instance.
     */
    public static boolean isCartEnabled = false;
    @BindView(R.id.catalog_root)
    FrameLayout catalogRoot;
    /**
     * Controls whether onPause persists the order manager's changes. It is cleared when the cart
     * screen is opened and set again on every resume.
     */
    private boolean saveCartToCache;
    private SearchView searchView;
    private RestAdapter mRestAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveCartToCache = true;
        // Replaces the action bar icon with a transparent drawable so that no logo shows.
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        // Records a page view under the name catalogue.
        MoAnalytics.viewPage("catalogue");

        // Looks up the platform "up" view by name. getIdentifier returns 0 when no such id exists,
        // and then the padding is skipped, as it is when the action bar holds no such view.
        int id = Resources.getSystem().getIdentifier("up", "id", "android");
        if (id > 0 && findViewById(id) != null) {
            ImageView up = (ImageView) findViewById(id);
            up.setPadding(
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom)
            );
        }
        // The catalogue layout is set first. When offline it is replaced by the error layout and
        // the method returns before binding, so catalogRoot stays null; onQueryTextSubmit checks
        // for that.
        setContentView(R.layout.activity_catalogue);
        if (!isOnline()) {
            setContentView(R.layout.activity_net_error);
            return;
        }
        Intent recIntent = getIntent();
        String actName = recIntent.getStringExtra("activity_name");       //activity name

        // Without the extra, the activity keeps its default title.
        if(actName != null){
            setTitle(actName);
        }
        // Binding must follow the final setContentView so that catalogRoot is found in the
        // catalogue layout.
        ButterKnife.bind(this);
        // The root list gets no path argument and is not added to the back stack, so Back from it
        // leaves the activity.
        CategoryListFragment fragment = new CategoryListFragment();
        getFragmentManager().beginTransaction().replace(catalogRoot.getId(),
                fragment).commit();
        // The log level follows the build type: full request logging in debug builds and none in
        // release.
        mRestAdapter = new RestAdapter.Builder()
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.mobile_url)).build();
        CatalogApi catalogApi = mRestAdapter.create(CatalogApi.class);
        // Asks the server whether a basket module exists for this app and token. The answer only
        // arrives later, so the menu is rebuilt once it does.
        catalogApi.checkCart(getString(R.string.app_id), new ModuleName("basket", null, getToken()),
                new Callback<CartResponse>() {
                    @Override
                    public void success(CartResponse cartResponse, Response response) {
                        SharedPreferences.Editor editor = getSharedPreferences(CATALOGUE_DATA_STORAGE, CatalogueActivity.MODE_PRIVATE).edit();
                        // Any data in the reply turns the cart on. The same data supplies the
                        // delivery and payment choices that are kept for checkout.
                        if (cartResponse.getData() != null) {
                            isCartEnabled = true;
                            editor.putBoolean(CART_ENABLING_KEY, true);
                            CheckoutInfo.setDeliveryMethodList(cartResponse.getData().getDeliveryMethods());
                            CheckoutInfo.setPaymentMethodList(cartResponse.getData().getPaymentMethods());
                        } else {
                            editor.putBoolean(CART_ENABLING_KEY, false);
                        }
                        // commit writes synchronously, so a detail page opened right afterwards
                        // reads the new value.
                        editor.commit();
                        // The options menu was built before the reply arrived. Rebuilding it
                        // applies the new flag to the cart item.
                        invalidateOptionsMenu();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed check stores false in preferences but leaves the static flag as
                        // it was.
                        getSharedPreferences(CATALOGUE_DATA_STORAGE, CatalogueActivity.MODE_PRIVATE).edit().putBoolean(CART_ENABLING_KEY,false).commit();
                    }
                });


    }
    @Override
    protected void onPause() {
        super.onPause();
        // This save is skipped right after the cart item was chosen, and onResume turns it back on
        // when the user returns.
        if (isSaveCartToCacheFromThisActivityEnabled()) {
            OrderManager.getInstance().saveChanges();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        enableSaveCartToCacheInThisActivity();
    }
    public String getToken(){
        // Returns null when no token is stored. The value is sent with the cart check and with
        // searches.
        return getSharedPreferences("mo_reg_xml",MODE_PRIVATE).getString("mo_reg_access_token",null);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_catalogue, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        // Finds the platform search button by its resource name so its icon can be replaced.
        int id = searchView.getContext().getResources()
                .getIdentifier("android:id/search_button", null, null);
        ImageView searchImage = (ImageView) searchView.findViewById(id);
        searchImage.setImageResource(R.drawable.ic_menu_search);
        // The cart item's visibility follows the static flag at the moment the menu is built.
        // invalidateOptionsMenu rebuilds the menu after the cart check.
        if(isCartEnabled){
            menu.findItem(R.id.action_cart).setVisible(true);
        }else{
            menu.findItem(R.id.action_cart).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_cart:
                if(isCartEnabled) {
                    Intent i = new Intent(this, CartActivity.class);
                    // Turns off the save in the onPause that follows this launch.
                    disableSaveCartToCacheInThisActivity();
                    startActivity(i);
                }else{
                    // With the cart off, the item only shows a message, and the event still counts
                    // as handled.
                    Toast.makeText(this,getString(R.string.card_enabled),Toast.LENGTH_SHORT).show();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    @Override
    public void onCategoryRequest(String path) {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit)
                .replace(catalogRoot.getId(), fragment)
                .commit();
    }
    @Override
    public void onProductListRequest(String path) {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                        R.animator.animation_enter, R.animator.animation_exit)
                .replace(catalogRoot.getId(), fragment)
                .addToBackStack("add category")
                .commit();
    }
    @Override
    public void onProductRequest(CatalogueProduct product) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PRODUCT, product);
        ProductItemFragment fragment = new ProductItemFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                        R.animator.animation_enter, R.animator.animation_exit)
                .replace(catalogRoot.getId(), fragment)
                .addToBackStack("show product")
                .commit();
        Log.d("catalog", "on product request");
    }
    @Override
    public void onSearchRequest(String query) {
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .add(catalogRoot.getId(), fragment)
                .addToBackStack("add category")
                .commit();
    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Offline the error layout holds no catalogue to show results in.
        if (catalogRoot == null) {
            return false;
        }
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, s);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(catalogRoot.getId(), fragment)
                .addToBackStack("add category")
                .commit();
        // Clears the text without resubmitting it and collapses the search field back to its icon.
        hideSearchView();
        return false;
    }
    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone triggers no search.
        return false;
    }
    private void hideSearchView() {
        searchView.setQuery("", false);
        searchView.setIconified(true);
    }

    private void enableSaveCartToCacheInThisActivity(){
        saveCartToCache = true;
    }
    private void disableSaveCartToCacheInThisActivity(){
        saveCartToCache = false;
    }
    private boolean isSaveCartToCacheFromThisActivityEnabled(){
        return saveCartToCache;
    }
    /**
     * Returns true when an active network is connected or connecting. No active network at all
     * counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Shows a grid of products for either a category path or a search query, chosen by which
     * argument is present. Results are appended to a list that the adapter shares, and a tap hands
     * the product to the activity.
     */
    public static class ProductListFragment extends Fragment implements Callback<ProductResponse>,
            AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
        @BindView(R.id.product_root)
        GridView productRoot;
        private List<CatalogueProduct> mItems;
        private CatalogRequestListener mListener;
        private CatalogApi mCatalogApi;

        /**
         * Paging state for onScroll: loading marks a page in flight, previousTotal holds the item
         * count once that page arrived, and visibleThreshold sets how close to the end a new page
         * starts.
         */
        private boolean loading;
        private int previousTotal;
        private int visibleThreshold = 6;
        private String mCurrentPath;
        private ProductListAdapter mAdapter;
        private boolean useQuery;
        private String mQuery;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // If the host does not implement the listener, only an error is logged and
                // mListener stays null.
                mListener = (CatalogRequestListener) activity;
            } catch (ClassCastException e) {
                Log.e("Catalog", "Activity must implement listener");
            }
        }

        private RestAdapter mRestAdapter;
        private String appId;
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            appId = getString(R.string.app_id);
            View view = inflater.inflate(R.layout.fragment_product_list, container, false);
            ButterKnife.bind(this, view);
            // The adapter holds this same list, so results reach the grid by appending to mItems
            // and notifying the adapter.
            mItems = new LinkedList<>();
            mAdapter = new ProductListAdapter(getActivity(), mItems);
            productRoot.setAdapter(mAdapter);
            productRoot.setOnItemClickListener(this);
            return view;
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url)).build();
            mCatalogApi = mRestAdapter.create(CatalogApi.class);
            // With no arguments, the path stays null and products are requested with a null path.
            if (getArguments() == null) {
                mCurrentPath = null;
            } else {
                mQuery = getArguments().getString(KEY_QUERY);
                // A query argument switches the fragment into search mode for both the first load
                // and later pages.
                if (mQuery != null) {
                    useQuery = true;
                }
                mCurrentPath = getArguments().getString(KEY_PATH);
            }
            if (!useQuery) {
                // Asks for Integer.MAX_VALUE products at offset 0 in a single call.
                getProducts(Integer.MAX_VALUE, 0, mCurrentPath);
            } else {
                searchProducts(mQuery);
            }
        }
        /**
         * Paged search that answers through this fragment's ProductResponse callback, the same one
         * getProducts uses.
         */
        private void searchProducts(int count, int offset, String query) {
            mCatalogApi.searchProducts(getString(R.string.user_id),
                    getString(R.string.app_id), query, count, offset, this);
        }
        /**
         * Searches by query with the user's stored token. Results come back as a SearchResponse
         * and are appended in the inner callback.
         */
        private void searchProducts(String query){
            getCatalogueApi().searchProducts(appId,new SearchRequest(query,((CatalogueActivity)getActivity()).getToken()), new Callback<SearchResponse>() {
                @Override
                public void success(SearchResponse searchResponse, Response response) {
                    // A null or empty result shows a toast and leaves the grid unchanged; a
                    // fragment that has left its activity has no one to tell.
                    if(searchResponse.getData() == null || searchResponse.getData().isEmpty()){
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),getString(R.string.search_empty_message),Toast.LENGTH_LONG).show();
                        }
                    }else {
                        mItems.addAll(searchResponse.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("SEARCH",String.valueOf(error.getMessage()));
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.data_loading_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        /**
         * Creates the API on first use if onActivityCreated has not built it yet, and otherwise
         * returns the one built there.
         */
        private CatalogApi getCatalogueApi(){
            if(mCatalogApi == null){
                mCatalogApi = new RestAdapter.Builder()
                        .setEndpoint(getString(R.string.mobile_url))
                        .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE).build().create(CatalogApi.class);
            }
            return mCatalogApi;
        }
        @Override
        public void onResume() {
            super.onResume();
        }
        @Override
        public void onDetach() {
            super.onDetach();
            mListener = null;
        }
        @Override
        public void success(ProductResponse productResponse, Response response) {
            // Appends the page to the shared list, and the grid redraws on notifyDataSetChanged.
            mItems.addAll(productResponse.getData());
            mAdapter.notifyDataSetChanged();
        }
        @Override
        public void failure(RetrofitError error) {
            // A fragment that has left its activity has no one to tell.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.data_loading_error, Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("prod_list","on item click");
            // position indexes mItems directly. This matches the grid because the adapter was
            // built on the same list.
            mListener.onProductRequest(mItems.get(position));

        }
        private void getProducts(int count, int offset, String path) {
            Log.d("dbg",String.format("qty:%s, offset%s, path:%s",count, offset, path));
            // Requests products with the given path as the product type. The reply comes back to
            // this fragment's success and failure methods.
            mCatalogApi.getProducts(getString(R.string.app_id),
                    new CatalogPostJson(Integer.MAX_VALUE, 0, null)
                            .setProductsType(path), this);
            }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A page counts as arrived once the total grows past the count recorded for the last
            // one.
            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }
            // Example: with 20 items, 8 visible and the first visible at 6, 20 - 8 = 12 is at most
            // 6 + 6 = 12, so a page is asked for at offset equal to the adapter count. loading
            // then blocks further requests until the total grows.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                if (!useQuery) {
                    getProducts(Integer.MAX_VALUE, mAdapter.getCount(), mCurrentPath);
                } else {
                    searchProducts(Integer.MAX_VALUE, mAdapter.getCount(), mCurrentPath);
                }

                loading = true;
            }
        }
    }
    /**
     * Shows one level of categories under a path in a RecyclerView, loading COUNT_TO_LOAD at a
     * time as the user reaches the end. A tap drills into sub-categories or a product grid.
     */
    public static class CategoryListFragment extends Fragment implements View.OnClickListener,
            Callback<CategoryData>,
    SwipeRefreshLayout.OnRefreshListener{
        @BindView(R.id.category_list)
        RecyclerView categoryList;
        private List<CategoryDetails> mItems;
        private CategoryListAdapter mAdapter;

        private CatalogRequestListener mListener;
        private RestAdapter mRestAdapter;
        private CatalogApi mCatalogApi;
        private LinearLayoutManager mLayoutManager;
        private int mTotalItemCount;
        private int mVisibleItemCount;
        private int mFirstVisibleItem;
        private String mCurrentPath;
        private int mPreviousTotal = 0;
        /**
         * Starts as true so that scrolling requests no page before the first one arrives and the
         * item count grows past mPreviousTotal.
         */
        private boolean isLoading = true;
        private int mVisibleThreshold = 5;
        @BindView(R.id.category_list_swipe_refresh)
        SwipeRefreshLayout refresh;
        private final int COUNT_TO_LOAD = 30;
        /**
         * Counts the items received so far. It sets the point that triggers the next page, and a
         * value of zero means the first page has still to be asked for.
         */
        private int offset = 0;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                mListener = (CatalogRequestListener) activity;
            } catch (ClassCastException e) {
                Log.e("Catalog", "Activity must implement listener");
            }
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps mItems, the adapter and offset across a configuration
            // change. onCreateView then skips the first request and rebinds the list it already
            // has.
            setRetainInstance(true);
            mItems = new LinkedList<>();
            mAdapter = new CategoryListAdapter(mItems, this);
            mRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url)).build();
            mCatalogApi = mRestAdapter.create(CatalogApi.class);
            if (getArguments() == null) {
                mCurrentPath = null;
            } else {
                mCurrentPath = getArguments().getString(KEY_PATH);
            }
        }
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_category_list, container, false);
            ButterKnife.bind(this, view);
            initSwipe();
            mLayoutManager = new LinearLayoutManager(container.getContext());
            categoryList.setLayoutManager(mLayoutManager);
            categoryList.setAdapter(mAdapter);
            categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mVisibleItemCount = mLayoutManager.getChildCount();
                    mTotalItemCount = mLayoutManager.getItemCount();
                    mFirstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    // A page in flight is done once the item count has grown. An empty page (the
                    // end of the list) leaves it in flight, so no more pages are asked for.
                    if (isLoading && mTotalItemCount > mPreviousTotal) {
                        isLoading = false;
                        mPreviousTotal = mTotalItemCount;
                    }
                    // Example: after one page of 30, offset is 30, so the next page is asked for
                    // once the row at position 29 is fully visible, starting at the adapter count
                    // of 30.
                    if (!isLoading && lastVisibleItemPosition >= (offset - 1)) {
                        isLoading = true;
                        getCategories(COUNT_TO_LOAD, mAdapter.getItemCount(), mCurrentPath);
                    }
                }
            });
            // Only a fragment with nothing loaded asks for the first page. A retained one that
            // already holds items reuses them.
            if (offset == 0) {
                getCategories(COUNT_TO_LOAD, offset, mCurrentPath);
            }
            return view;
        }
        /**
         * Pull to refresh is disabled. The layout is used only for its spinner during loads, and
         * onRefresh just hides it.
         */
        private void initSwipe() {
            refresh.setOnRefreshListener(this);
            refresh.setColorSchemeResources(R.color.swipe_refresh_color);
            refresh.setEnabled(false);
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }
        @Override
        public void onResume() {
            super.onResume();
        }
        @Override
        public void onDetach() {
            super.onDetach();
            mListener = null;
        }
        @Override
        public void onClick(View v) {
            // Maps the clicked row back to its index in mItems. This fragment was passed to the
            // adapter as its click listener.
            int pos = categoryList.getChildAdapterPosition(v);
            // A row tapped while a new page is laid out has no adapter position yet.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            CategoryDetails details = mItems.get(pos);
            String path = details.getPath();
            Integer subCategories = details.getnSubCategories();
            // A category with sub-categories opens another category level, and any other opens a
            // product grid. In both cases the next path is this item's path with its name
            // appended.
            if (subCategories > 0) {
                mListener.onCategoryRequest(PathUtils.appendToPath(path, details.getName()));
            } else {
                mListener.onProductListRequest(PathUtils.appendToPath(path, details.getName()));
            }
        }
        private void getCategories(int count, int offset, String path) {
            // The spinner is hidden again in success or failure.
            refresh.setRefreshing(true);
            // Count and offset go into the request body. The category type comes from
            // mCurrentPath, and both callers pass that same value as path.
            mCatalogApi.getCategories(getString(R.string.app_id),
                    new CatalogPostJson(count, offset, path).setCategoriesType(mCurrentPath), this);
        }

        @Override
        public void success(CategoryData categoryData, Response response) {

            for(CategoryDetails detal:categoryData.getData()){
                Log.e("MY_CAT",String.valueOf(detal.getPath()));
            }
            // offset grows by the number of items received, so an empty page leaves it unchanged.
            // Example: pages of 30 and then 12 leave it at 42.
            offset += categoryData.getData().size();
            mItems.addAll(categoryData.getData());
            mAdapter.notifyDataSetChanged();
            refresh.setRefreshing(false);
        }

        @Override
        public void failure(RetrofitError error) {
            // A fragment that has left its activity has no one to tell.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.data_loading_error, Toast.LENGTH_SHORT).show();
            }
            refresh.setRefreshing(false);
        }

        @Override
        public void onRefresh() {
            // Only hides the spinner; no reload happens.
            refresh.setRefreshing(false);
        }

        /**
         * The last fully visible row. It is updated on every scroll and compared with offset to
         * trigger the next page.
         */
        private int lastVisibleItemPosition = 0;
    }
    /**
     * Shows one product's details and a swipeable set of pictures. When the stored cart flag is
     * on, it also shows a quantity picker and an add-to-cart button.
     */
    public static class ProductItemFragment extends Fragment implements View.OnClickListener {
        /**
         * The quantity shown when the page opens. decreaseQty never takes it below 1.
         */
        public static final int DEFAULT_ITEM_QTY = 1;
        @BindView(R.id.product_container)
        ViewGroup container;
        @BindView(R.id.product_img)
        CustomViewFlipper pic;
        @BindView(R.id.product_name)
        TextView name;
        @BindView(R.id.product_price)
        TextView price;
        @BindView(R.id.product_in_stock)
        TextView inStock;
        @BindView(R.id.product_desc)
        TextView desc;
        @BindView(R.id.btn_gty_dec_container)
        LinearLayout qtyDecContainer;
        @BindView(R.id.btn_qty_dec)
        ImageButton qtyDec;
        @BindView(R.id.btn_qty_inc)
        ImageButton qtyInc;
        @BindView(R.id.btn_gty_inc_container)
        LinearLayout qtyIncContainer;
        @BindView(R.id.qty_container)
        LinearLayout qtyContainer;
        @BindView(R.id.product_qty)
        TextView qty;
        @BindView(R.id.btn_add_to_cart)
        Button toCart;
        private CatalogueProduct mProduct;
        private boolean isCartEnabled;
        private int mCurrentQty;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_product_item, container, false);
            ButterKnife.bind(this, view);
            // Reads the flag from preferences rather than the activity's static field, so it
            // reflects the last stored cart check and defaults to false.
            isCartEnabled = getActivity().getSharedPreferences(CATALOGUE_DATA_STORAGE, CatalogueActivity.MODE_PRIVATE).getBoolean(CART_ENABLING_KEY, false);
            if (!isCartEnabled) {
                // With the cart off, both the button and the quantity row are hidden, but their
                // listeners are still set below.
                toCart.setVisibility(View.GONE);
                qtyContainer.setVisibility(View.GONE);
            }
            toCart.setOnClickListener(this);
            qtyDec.setOnClickListener(this);
            qtyDecContainer.setOnClickListener(this);
            qtyInc.setOnClickListener(this);
            qtyIncContainer.setOnClickListener(this);
            // Lets this fragment change the activity's menu to show share instead of search.
            setHasOptionsMenu(true);
            return view;
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Reads the product parcelled by onProductRequest. The views were already bound in
            // onCreateView.
            mProduct = (CatalogueProduct) getArguments().getParcelable(KEY_PRODUCT);
            name.setText(mProduct != null ? mProduct.getName() : null);
                price.setText(String.format("%s %s",
                        PriceFormatter.getTrueFormat(mProduct.getPrice()),
                        mProduct.getCurrency()));
            String inStockText;
            int inStockImg;
            // A null stock flag leaves the stock label as the layout defines it.
            if(mProduct.getInStock() != null) {
                if (mProduct.getInStock()) {
                    inStockText = getString(R.string.label_in_stock);
                    inStockImg = R.drawable.ic_in_stock;
                } else {
                    inStockText = getString(R.string.label_out_of_stock);
                    inStockImg = R.drawable.ic_out_of_stock;
                }
                inStock.setText(inStockText);
                inStock.setCompoundDrawablesWithIntrinsicBounds(inStockImg, 0, 0, 0);
            }
            desc.setText(mProduct.getDesc());
            String[] urls = mProduct.getPicUrls();
            initFlipper(urls);
            // Each time the view is built, the quantity resets to the default in both the counter
            // and the text.
            mCurrentQty = DEFAULT_ITEM_QTY;
            qty.setText(String.valueOf(DEFAULT_ITEM_QTY));
        }
        private void initFlipper(String... urls) {
            // Taps and swipes on the picture go to a gesture detector built around the flipper.
            FlipperMotionDetector fmd = new FlipperMotionDetector(pic);
            final GestureDetector gestureDetector = new GestureDetector(getActivity(), fmd);
            pic.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // On touch down, the parent container is told not to intercept, so the
                            // gesture reaches the flipper instead of being taken by a parent.
                            // Touch up hands interception back.
                            container.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            container.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    gestureDetector.onTouchEvent(event);
                    // Returning true consumes every event, so the rest of the gesture keeps
                    // arriving here.
                    return true;
                }
            });
            // Pictures are added before redraw so that the flipper draws with its children in
            // place.
            setFlipperContent(urls);
            pic.redraw();
        }

        private void setFlipperContent(String... urls) {
            // A null or empty URL array still adds one image view, so the default picture shows.
            if (urls != null && urls.length != 0) {
                for (String url : urls) {
                    pic.addView(createImageView(url));
                }
            } else {
                pic.addView(createImageView(null));
            }
        }
        private ImageView createImageView(String picUrl) {
            final ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Picasso loads the picture asynchronously. The vector default shows while it loads
            // and also replaces a failed load.
            Picasso
                    .with(view.getContext())
                    .load(StringUtils.getNotNullPicUrl(picUrl))
                    .placeholder(VectorDrawableCompat.create(view.getResources(), R.drawable.img_product_default, null))
                    .error(VectorDrawableCompat.create(view.getResources(), R.drawable.img_product_default, null))
                    .into(view);
            return view;
        }
        @Override
        public void onResume() {
            super.onResume();
        }
        @Override
        public void onDetach() {
            super.onDetach();
        }
        @Override
        public void onClick(View v) {
            // Each quantity control answers on both its button and its container, so both ids map
            // to the same action.
            switch (v.getId()) {
                case R.id.btn_add_to_cart:
                    addToCart();
                    break;
                case R.id.btn_qty_dec:
                case R.id.btn_gty_dec_container:
                    decreaseQty();
                    break;
                case R.id.btn_qty_inc:
                case R.id.btn_gty_inc_container:
                    increaseQty();
                    break;
            }
        }
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Edits the activity's menu, which the activity has already inflated in its own
            // onCreateOptionsMenu, hiding search and showing share.
            MenuItem item = menu.findItem(R.id.action_share);
            menu.findItem(R.id.action_search).setVisible(false);
            item.setVisible(true);
            item.setIcon(R.drawable.ic_action_social_share);
            super.onCreateOptionsMenu(menu, inflater);
        }
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_share:
                    // A missing product or an empty URL shows an error instead of sharing.
                    if (mProduct == null || mProduct.getUrl() == null || mProduct.getUrl().isEmpty()) {
                        Toast.makeText(getActivity(), R.string.share_url_error_msg, Toast.LENGTH_SHORT).show();
                    } else {
                        item.setEnabled(true);
                        // Sends the product URL as plain text to any app that accepts ACTION_SEND.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, mProduct.getUrl());
                        sendIntent.setType("text/plain");
                        getActivity().startActivity(sendIntent);
                    }
                    break;
            }
            // Returns false even after sharing, so the menu event is not marked as handled here.
            return false;
        }
        private void increaseQty() {
            mCurrentQty++;
            qty.setText(String.valueOf(mCurrentQty));
        }
        private void decreaseQty() {
            // Example: at 1 a tap does nothing, and at 3 it goes to 2.
            if (mCurrentQty > 1) {
                mCurrentQty--;
                qty.setText(String.valueOf(mCurrentQty));
            }
        }
        private void addToCart() {
            // The stock check runs before the cart flag, so an out-of-stock product shows that
            // message even when the cart is off. Unknown stock (null) is not out of stock.
            if (Boolean.FALSE.equals(mProduct.getInStock())) {
                Toast.makeText(getActivity(), R.string.product_is_not_in_stoke, Toast.LENGTH_SHORT).show();
            } else if (isCartEnabled) {
                // The quantity is parsed from the shown text, which increaseQty and decreaseQty
                // keep equal to mCurrentQty.
                ProductOrder productOrder = new ProductOrder(mProduct, Integer.parseInt(qty.getText().toString()));
                OrderManager.getInstance().addOrder(productOrder);
                Toast.makeText(getActivity(), getActivity().getString(R.string.toast_added_to_cart), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.card_enabled), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
