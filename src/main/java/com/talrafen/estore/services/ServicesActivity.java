/*
 * Shows a searchable list of services fetched over REST, plus a detail screen for a chosen
 * service, inside one activity. onCreate checks connectivity, binds the root container and places
 * a list fragment in it. The list fragment loads pages through Retrofit as the user scrolls and
 * reports taps back through ItemRequestListener; the activity then swaps in an item fragment that
 * carries the tapped item as a parcelable argument. Submitting a search replaces the list with a
 * new list fragment whose argument switches it to the search endpoint. Both swaps go on the back
 * stack, so back returns to the previous screen.
 */
package com.talrafen.estore.services;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.R;
import com.talrafen.estore.common.listeners.ItemRequestListener;
import com.talrafen.estore.services.rest.ServiceItemResponse;
import com.talrafen.estore.services.rest.ServicesApi;
import com.talrafen.estore.services.rest.ServicesItem;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The list fragment casts its activity to ItemRequestListener, and the action-bar search view
 * reports its queries here through OnQueryTextListener.
 */
public class ServicesActivity extends Activity implements ItemRequestListener<ServicesItem>,
        SearchView.OnQueryTextListener {

    /**
     * Stays null when offline, because binding is skipped then; onCreateOptionsMenu uses that as
     * its offline test, and every fragment transaction uses its id as the container.
     */
    @BindView(R.id.service_root) FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        // Adjust the padding of the system action bar "up" button
        int actionId = Resources.getSystem().getIdentifier("up", "id", "android");
        // getIdentifier returns 0 when the platform has no "up" id, so the padding is applied only
        // where that id exists and the action bar holds such a view.
        if (actionId > 0 && findViewById(actionId) != null) {
            ImageView upButton = (ImageView) findViewById(actionId);
            upButton.setPadding(
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom)
            );
        }
        // The services layout is set first; when offline it is replaced by the error layout, and
        // views are bound only from the services layout.
        setContentView(R.layout.activity_services);

        if (!isOnline()) {
            setContentView(R.layout.activity_net_error);
        } else {
            // The launching intent may name the screen; without that extra the default title
            // stays.
            final String activityNameExtra = getIntent().getStringExtra("activity_name");
            if (activityNameExtra != null) {
                setTitle(activityNameExtra);
            }
            ButterKnife.bind(this);

            // After recreation the fragment manager restores the fragments that were shown, so the
            // first list is added only on first creation.
            if (savedInstanceState == null) {
                ListFragment fragment = new ListFragment();

                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The first list is not put on the back stack, so back from it leaves the
                // activity.
                transaction.replace(rootView.getId(), fragment).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Offline there is no list to search and rootView is not bound, so no menu is shown.
        if (rootView == null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_services, menu);
        // Submitted text from this search view reaches onQueryTextSubmit.
        SearchView view = (SearchView) menu.findItem(R.id.action_search).getActionView();
        view.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public void onItemShowRequest(ServicesItem item) {
        Bundle bundle = new Bundle();
        // The item travels as a fragment argument, so the detail fragment can read it again if it
        // is recreated.
        bundle.putParcelable("item", item);
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(bundle);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The same animators serve enter, exit and both pop directions, and the back stack entry
        // lets back return to the list.
        transaction.setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                R.animator.animation_enter, R.animator.animation_exit)
                .replace(rootView.getId(), fragment).addToBackStack("show_item").commit();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Bundle bundle = new Bundle();
        // A ListFragment that has any arguments switches to search mode, so each submit stacks
        // another result list above the previous one.
        bundle.putString("search_query", query);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                R.animator.animation_enter, R.animator.animation_exit)
                .replace(rootView.getId(), fragment).addToBackStack("search").commit();
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone starts no search; only a submit does.
        return false;
    }
    
    /**
     * True only when an active network exists and is connected or connecting. It is checked once
     * in onCreate; a connection lost later shows up through the list fragment's failure toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Shows one item and expects an "item" parcelable in its arguments, as onItemShowRequest sets
     * it.
     */
    public static class ItemFragment extends Fragment {
        @BindView(R.id.service_pic) ImageView pic;
        @BindView(R.id.service_title) TextView title;
        @BindView(R.id.service_price) TextView price;
        @BindView(R.id.service_desc) TextView desc;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_service_item, container, false);
            ButterKnife.bind(this, root);
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // onCreateView has already bound the views by now, so init can fill them.
            ServicesItem item = getArguments().getParcelable("item");
            init(item);
        }

        private void init(ServicesItem item) {
            title.setText(item.getTitle());
            // This local shadows the price field, hence this.price below.
            String price;
            // A price of 15 with currency EUR shows "15 EUR"; a missing price shows "0 EUR".
            if (item.getPrice() != null) {
                price = item.getPrice() + " " + item.getCurrency();
            } else {
                price = "0 " + item.getCurrency();
            }
            this.price.setText(price);
            desc.setText(item.getDesc());
            if (item.getPicUrl() != null) {
                // Picasso scales the picture to fit inside the view and shows the default product
                // drawable while loading and on error; with no URL the image view is removed from
                // the layout.
                Picasso.with(pic.getContext()).load(Uri.parse(item.getPicUrl()))
                        .placeholder(VectorDrawableCompat.create(pic.getResources(), R.drawable.img_product_default, null))
                        .error(VectorDrawableCompat.create(pic.getResources(), R.drawable.img_product_default, null))
                        .fit().centerInside()
                        .into(pic);
            } else {
                pic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paged list of services. It serves both as the row click listener handed to the adapter and
     * as the Retrofit callback for every page request, so each page arrives in success and is
     * appended to mItems, the list the adapter shows.
     */
    public static class ListFragment extends Fragment implements View.OnClickListener,
            Callback<ServiceItemResponse> {
        @BindView(R.id.service_list) RecyclerView serviceList;
        private RestAdapter mDataRestAdapter;
        private ServicesApi mServicesApi;
        private ItemRequestListener<ServicesItem> mListener;
        private LinearLayoutManager mLayoutManager;
        private List<ServicesItem> mItems;
        private ServiceListAdapter mAdapter;
        /**
         * Refreshed on each scroll: rows on screen, total items and the first fully visible
         * position.
         */
        private int mVisibleItemCount;
        private int mTotalItemCount;
        private int mFirstVisibleItem;
        /**
         * A page is requested once the rows not yet passed lie within this many of the first
         * visible one.
         */
        private final int mVisibleThreshold = 5;
        private int mPreviousTotal = 0;
        /**
         * Starts true because onActivityCreated requests the first page; onResume sets it again
         * anyway.
         */
        private boolean isLoading = true;
        private String mQuery;
        private boolean useQuery;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // Only the raw interface is checked at run time; the generic type argument is
                // unchecked.
                mListener = (ItemRequestListener<ServicesItem>) activity;
            } catch (ClassCastException e) {
                Log.e("service list", "activity must implement listener");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_service_list, container, false);
            ButterKnife.bind(this, root);

            mLayoutManager = new LinearLayoutManager(container.getContext());
            serviceList.setLayoutManager(mLayoutManager);

            // The adapter shares this list, so items appended in success appear after
            // notifyDataSetChanged.
            mItems = new LinkedList<>();
            mAdapter = new ServiceListAdapter(mItems, this);
            serviceList.setAdapter(mAdapter);

            serviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mVisibleItemCount = mLayoutManager.getChildCount();
                    mTotalItemCount = mLayoutManager.getItemCount();
                    mFirstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                    // While a load is pending, the flag clears once the item count grows past
                    // mPreviousTotal (the page has arrived), which then records the new count.
                    if (isLoading) {
                        if (mTotalItemCount > mPreviousTotal) {
                            isLoading = false;
                            mPreviousTotal = mTotalItemCount;
                        }
                    }

                    // With 20 items, 6 on screen and the first fully visible at 9: 20 - 6 = 14 <=
                    // 9 + 5 = 14, so three more items are requested from offset 20.
                    if (!isLoading && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
                        // The offset is the adapter's item count, so each page starts right after
                        // the last row shown; the first page holds five items, later pages three.
                        getItems(3, mAdapter.getItemCount());
                        isLoading = true;
                    }
                }
            });
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Full HTTP logging only in debug builds; the endpoint comes from a string resource.
            mDataRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            mServicesApi = mDataRestAdapter.create(ServicesApi.class);
            // Only a search fragment receives arguments; any argument bundle turns on search mode,
            // even one without a query.
            if (getArguments() != null) {
                mQuery = getArguments().getString("search_query");
                useQuery = true;
            }
            // The initial fetch runs whenever the list is built, also after a state restore, since
            // the items are not kept.
            getItems(5, 0);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Each resume marks a load pending with a previous total of 0. For example, back from
            // the detail view with 8 items, the first scroll sees 8 > 0, clears the flag, records
            // 8 and may then request the next page.
            reset(0, true);
        }

        @Override
        public void onClick(View v) {
            // The tapped row's adapter position indexes mItems directly, because the adapter shows
            // that same list.
            int pos = serviceList.getChildAdapterPosition(v);
            // A row tapped while a new page is laid out has no adapter position yet.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ServicesItem item = mItems.get(pos);
            mListener.onItemShowRequest(item);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Cleared so the fragment keeps no reference to an activity it has left.
            mListener = null;
        }

        @Override
        public void success(ServiceItemResponse serviceItemResponse, Response response) {
            // isLoading stays set here; the scroll listener clears it when it sees the larger
            // count. An empty page leaves the count unchanged, so the flag stays set until
            // onResume or a failure clears it.
            mItems.addAll(serviceItemResponse.getData());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void failure(RetrofitError error) {
            // Told to the user; clearing the flag lets a later scroll ask again. The fragment may
            // have left its activity before the answer came.
            isLoading = false;
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.data_loading_error, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * qty and offset go into the request body together with the platform name "android"; the
         * app id comes from resources.
         */
        private void getItems(int qty, int offset) {
            if (useQuery) {
                // A search sends mQuery; both calls deliver their result to success or failure.
                mServicesApi.searchItems(getString(R.string.app_id),
                        new ServicesPostJson(qty, offset, "android", mQuery), this);
            } else {
                mServicesApi.getItems(getString(R.string.app_id),
                        new ServicesPostJson(qty, offset, "android"), this);
            }
        }

        /**
         * Called from onResume to restart the paging state; previousTotal is the count a later
         * page must exceed.
         */
        public void reset(int previousTotal, boolean loading) {
            mPreviousTotal = previousTotal;
            isLoading = loading;
        }
    }
}
