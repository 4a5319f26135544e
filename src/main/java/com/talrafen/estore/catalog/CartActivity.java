/*
 * Shows the cart orders held by OrderManager as a list with a running total, and leads on to
 * checkout or back to the catalogue. onCreate checks connectivity and binds views. It then builds
 * the CartAdapter at once, or waits for the order cache to load first. The adapter reports
 * removals and quantity changes through CartStateListener, and each report recomputes the total. A
 * successful checkout and the clear action both empty the cart, and changes are saved when the
 * screen pauses without finishing.
 */
package com.talrafen.estore.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.catalog.cart.model.ProductOrder;
import com.talrafen.estore.catalog.listeners.CartStateListener;
import com.talrafen.estore.common.PriceFormatter;

public class CartActivity extends Activity implements CartStateListener {

    /**
     * Request code for the checkout screen; onActivityResult clears the cart only for this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_ORDER = 1000;

    private OrderManager mOrderManager;
    private LinearLayoutManager mLayoutManager;
    /**
     * Sum of quantity times unit price over all orders, rebuilt from zero on every recalculation.
     */
    private double mTotalPrice;

    @BindView(R.id.cart_products)
    RecyclerView cartProductsView;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.footer)
    LinearLayout footer;

    @BindView(R.id.progress_bar_id)
    ProgressBar mProgressView;

    private CartAdapter mAdapter;
    private boolean isCartEnabled;

    public CartActivity() {
        // Kept for the screen's lifetime; every cart read and change made by this activity goes
        // through this instance.
        mOrderManager = OrderManager.getInstance();
        mTotalPrice = 0.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // A transparent drawable replaces the action bar icon, so no app icon shows beside the
        // back arrow.
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

        MoAnalytics.viewPage("basket");
        // Looks up the framework's "up" view by name; getIdentifier returns 0 when it does not
        // exist, so the padding is applied only when both the id and the view are found.
        int resID = Resources.getSystem().getIdentifier("up", "id", "android");
        if (resID > 0 && findViewById(resID) != null) {
            ImageView up = (ImageView) findViewById(resID);
            up.setPadding(

                    getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom));
        }
        setContentView(R.layout.activity_cart);

        // An offline device swaps in the error layout without binding views, so the bound fields
        // and mAdapter stay null for the rest of this screen's life.
        if (!isOnline()) {
            setContentView(R.layout.activity_net_error);
        } else {
            // Binding must come before any use of cartProductsView, totalPrice or footer, which
            // are null until then.
            ButterKnife.bind(this);

            isCartEnabled = getIntent().getBooleanExtra("cardEnabled", false);

            mLayoutManager = new LinearLayoutManager(this);
            cartProductsView.setLayoutManager(mLayoutManager);

            // Until the cached orders are loaded, show progress and build the list only when the
            // loader reports back; a failed load is told and closes the screen.
            if (!mOrderManager.isLoadedFromCache()) {
                showProgress(true);
                // The callback is posted to the UI thread because it touches views and may finish
                // the activity.
                mOrderManager.setOnCacheLoadingListener(new OrderManager.CacheLoadingListener() {
                    @Override
                    public void loaded() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // loaded() is also the failure signal: a cache still not marked as
                                // loaded at this point means the load failed.
                                if (!mOrderManager.isLoadedFromCache()) {
                                    Toast.makeText(CartActivity.this, getString(R.string.data_loading_error), Toast.LENGTH_SHORT).show();
                                    finish();
                                    return;
                                }
                                initCartAdapter();

                                calculateTotalPrice();
                                showProgress(false);
                            }
                        });

                    }
                });
            } else {
                initCartAdapter();
                calculateTotalPrice();
            }
        }
    }

    /**
     * Creates the list adapter when there are orders; an empty cart is told with a toast and
     * closes the screen, leaving mAdapter null.
     */
    private void initCartAdapter() {
        if (mOrderManager.hasOrders()) {
            mAdapter = new CartAdapter(CartActivity.this);
            cartProductsView.setAdapter(mAdapter);
        } else {
            Toast.makeText(this, getString(R.string.toast_cart_empty), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Changes are saved only while the screen stays alive behind another one; when it is
        // finishing, as after clear or an empty cart, nothing is saved here.
        if (!this.isFinishing()) {
            OrderManager.getInstance().saveChanges();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean result;
        int id = item.getItemId();

        switch (id) {
            case R.id.action_clear:
                // The count is read before removing, since afterwards it is zero; with 3 orders
                // the list gets notifyItemRangeRemoved(0, 3).
                int itemsCount = mOrderManager.ordersCount();
                mOrderManager.removeAllOrders();
                // Offline, or while the cache still loads, there is no list and total to update.
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeRemoved(0, itemsCount);
                    calculateTotalPrice();
                }
                startActivity(new Intent(this, CatalogueActivity.class));
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful checkout empties the cart and refreshes the list and total, like the clear
        // action, but stays on this screen.
        if (requestCode == REQUEST_CODE_ORDER && resultCode == Activity.RESULT_OK) {
            int itemsCount = mOrderManager.ordersCount();
            mOrderManager.removeAllOrders();
            mAdapter.notifyItemRangeRemoved(0, itemsCount);
            calculateTotalPrice();
        }
    }

    @Override
    public void onItemRemoved() {
        // Both listener callbacks recompute the whole total instead of adjusting it by the changed
        // row.
        calculateTotalPrice();
    }

    @Override
    public void onItemQtyChanged() {
        calculateTotalPrice();
    }

    public void startCheckout(View view) {
        // Checkout opens for a result only when there is at least one order; its RESULT_OK reply
        // is handled in onActivityResult.
        if (mOrderManager.hasOrders()) {
            Intent i = new Intent(this, CheckoutActivity.class);
            startActivityForResult(i, REQUEST_CODE_ORDER);
        } else {
            Toast.makeText(this, getString(R.string.toast_cart_empty), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the total from every order and writes it to the footer, with the currency of the
     * last order in the loop. For example, 2 × "10.5" and 1 × "4" give 25.0, and an empty cart
     * gives 0.0 with an empty currency. Prices are strings, so a non-numeric one makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void calculateTotalPrice() {
        mTotalPrice = 0.0;
        String priceCurrency = "";
        for (int i = 0; i < mOrderManager.ordersCount(); i++) {
            ProductOrder order = mOrderManager.getOrder(i);
            int qty = order.getQuantity();
            double price = Double.parseDouble(order.getProduct().getPrice());
            mTotalPrice += qty * price;
            priceCurrency = order.getProduct().getCurrency();
        }

        totalPrice.setText(getString(R.string.label_total_price) + " "+ PriceFormatter.getTrueFormat(mTotalPrice) + " " + priceCurrency );
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Missing network info counts as offline; otherwise a network that is still connecting
        // already counts as online.
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    /**
     * Shows the progress UI and hides the cart list and footer.
     */
    private void showProgress(final boolean show) {

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        cartProductsView.setVisibility(show ? View.GONE : View.VISIBLE);
        footer.setVisibility(!show ? View.VISIBLE : View.GONE);
    }
}
