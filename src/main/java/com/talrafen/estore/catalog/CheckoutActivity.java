/*
 * Collects a customer's name, phone, comment, delivery method and payment method, then posts the
 * cart as an order through a Retrofit REST call and returns to the main screen. The delivery and
 * payment buttons start from the first active method in the shared CheckoutInfo lists. Each button
 * opens a ChoosingListDialogFragment whose listener writes the chosen label back onto it. Those
 * labels are the values sent, and a courier label also shows the address block, which then becomes
 * required. The activity is its own Retrofit callback: success empties the cart and failure keeps
 * it, and both save the cart and open MainActivity.
 */
package com.talrafen.estore.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.catalog.rest.OrderApi;
import com.talrafen.estore.catalog.rest.models.checkout.CheckoutMessage;
import com.talrafen.estore.catalog.rest.models.checkout.ClientInfo;
import com.talrafen.estore.catalog.rest.models.checkout.DeliveryMethod;
import com.talrafen.estore.catalog.rest.models.checkout.Order;
import com.talrafen.estore.catalog.rest.models.checkout.PaymentMethod;
import com.talrafen.estore.catalog.rest.models.checkout.ProductInfo;
import com.talrafen.estore.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckoutActivity extends Activity implements Callback<Response>
{

    /**
     * Selects which method list, title and listener showChoosingDialog uses.
     */
    private enum DialogType {PAYMENT, DELIVERY}

    @BindView(R.id.customer_name)
    EditText customerName;

    @BindView(R.id.customer_tel)
    EditText customerTel;

    @BindView(R.id.customer_comment)
    EditText customerComment;

    @BindView(R.id.btn_payment)
    Button btnPayment;

    @BindView(R.id.btn_delivery)
    Button btnDelivery;

    @BindView(R.id.address_toggling_block)
    CardView addressBlock;

    @BindView(R.id.customer_address)
    EditText address;

    @BindView(R.id.progress_bar_layout_id)
    View progressBarLayout;

    @BindView(R.id.scroll_view_id)
    View scrollView;

    private RestAdapter mRestAdapter;
    private int mCurrentPaymentMethodChoice = 0;
    private int mCurrentDeliveryMethodChoice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        // When offline, the error layout replaces the checkout layout and the view fields are left
        // unbound.
        if (!isOnline()) {
            setContentView(R.layout.activity_net_error);
        } else {
            // Binding must follow setContentView so the checkout views exist, and must come before
            // the defaults, which write to the bound buttons and address block.
            ButterKnife.bind(this);
            setDefaultDeliveryAndPayment(btnDelivery, btnPayment);

            android.app.ActionBar bar = getActionBar();
            // Hides the app icon in the action bar.
            bar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_checkout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The settings item is consumed here with no action; other items get the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks name, then phone, then address, and shows a toast for the first one that is empty.
     * Only when all three pass does it build and send the order. Text made only of spaces counts
     * as filled, since only isEmpty is checked.
     */
    public void sendOrder(View v)
    {
        if (customerName.getText().toString().isEmpty()) {
            Toast.makeText(CheckoutActivity.this, getString(R.string.enter_name),
                    Toast.LENGTH_SHORT).show();
        } else if (customerTel.getText().toString().isEmpty()) {
            Toast.makeText(CheckoutActivity.this, getString(R.string.enter_phone),
                    Toast.LENGTH_SHORT).show();
        } else if (addressBlock.getVisibility() == View.VISIBLE &&
                address.getText().toString().isEmpty()) {
            // The address is required only while the block is visible, which is the case when
            // courier is the chosen or default delivery method.
            Toast.makeText(CheckoutActivity.this, getString(R.string.enter_address),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Debug builds log full requests and responses and release builds log nothing; the
            // endpoint comes from the mobile_url string resource.
            mRestAdapter = new RestAdapter.Builder().setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE).
                    setEndpoint(getString(R.string.mobile_url)).
                    build();

            OrderApi orderApi = mRestAdapter.create(OrderApi.class);

            CheckoutMessage msg = new CheckoutMessage();

            msg.setSubject(getString(R.string.app_name));
            msg.setTo(EstoreApplication.getAppEmail());
            msg.setAppName(getString(R.string.app_name));
            msg.setPlatform("android");

            ClientInfo clientInfo = new ClientInfo();

            clientInfo.setEmail("Email");

            // Delivery and payment are read back from the button labels. The address is therefore
            // sent only when the delivery label equals the courier string exactly.
            String deliveryMethod = btnDelivery.getText().toString();

            if (deliveryMethod.equals(getString(R.string.delivery_methods_courier))) {
                clientInfo.setDeliveryAddr(address.getText().toString());
            }

            clientInfo.setName(customerName.getText().toString());
            clientInfo.setPhone(customerTel.getText().toString());
            clientInfo.setComment(customerComment.getText().toString());
            clientInfo.setDeliveryMethod(btnDelivery.getText().toString());
            clientInfo.setPaymentMethod(btnPayment.getText().toString());

            // The products come from the shared OrderManager cart as it stands at the moment of
            // sending.
            ProductInfo prodInfo = new ProductInfo(OrderManager.getInstance().getProducts());

            Order order = new Order();

            order.setClientInfo(clientInfo);
            order.setProductInfo(prodInfo);

            msg.setOrder(order);

            // The call is asynchronous: it returns at once, and the result arrives later in
            // success or failure, which Retrofit 1 runs on the main thread on Android.
            orderApi.sendOrder(getString(R.string.app_id), msg, CheckoutActivity.this);

            // Hiding the form and disabling the tapped button stop a second tap from posting the
            // order again. Neither is undone, because both outcomes leave this screen.
            showProgress(true);
            v.setEnabled(false);
        }
    }

    /**
     * Both parameters are the raw HTTP response, because the callback type is Response. The cart
     * is emptied before exit saves it, so the empty cart is what gets saved.
     */
    @Override
    public void success(Response response, Response response2)
    {
        Toast.makeText(CheckoutActivity.this, getString(R.string.order_sent), Toast.LENGTH_SHORT).show();
        OrderManager.getInstance().removeAllOrders();

        setResult(RESULT_OK);
        exit();
    }

    /**
     * The cart is kept as it is, and exit saves it unchanged. RESULT_CANCELED tells the caller
     * that nothing was sent.
     */
    @Override
    public void failure(RetrofitError error)
    {
        Toast.makeText(CheckoutActivity.this, getString(R.string.order_no_sent), Toast.LENGTH_SHORT).show();

        setResult(RESULT_CANCELED);
        exit();
    }

    public void changePaymentMethod(View v)
    {
        showChoosingDialog(DialogType.PAYMENT);
    }

    public void changeDeliveryMethod(View v)
    {
        showChoosingDialog(DialogType.DELIVERY);
    }

    /**
     * Only the courier label shows and focuses the address block. Any other choice hides it, which
     * also drops the address requirement in sendOrder.
     */
    ChoosingListDialogFragment.OnChooseItemListener deliveryItemChooseListener = new ChoosingListDialogFragment.OnChooseItemListener()
    {
        @Override
        public void onChooseItem(String item)
        {
            btnDelivery.setText(item);

            if (item.equals(getString(R.string.delivery_methods_courier))) {
                addressBlock.setVisibility(View.VISIBLE);
                addressBlock.requestFocus();
            } else {
                addressBlock.setVisibility(View.GONE);
            }
        }
    };

    ChoosingListDialogFragment.OnChooseItemListener paymentItemChooseListener = new ChoosingListDialogFragment.OnChooseItemListener()
    {
        @Override
        public void onChooseItem(String item)
        {
            btnPayment.setText(item);
        }
    };

    /**
     * Builds the labels from the active methods in list order. Courier, self, cash and cashless
     * map to string resources, custom codes use the method's own title, and any other code is
     * skipped. Example: delivery [courier inactive, self active, custom active titled "Pickup"]
     * gives [self label, "Pickup"]. A null or empty list shows a dialog with no items.
     */
    private void showChoosingDialog(DialogType type)
    {
        List<String> dataForDialog = new ArrayList<String>();
        ChoosingListDialogFragment dialogFragment = new ChoosingListDialogFragment();

        if (type == DialogType.DELIVERY) {
            dialogFragment.setOnChooseItemListener(deliveryItemChooseListener);
            dialogFragment.setTitle(getString(R.string.title_dlg_delivery_method));

            List<DeliveryMethod> methods = CheckoutInfo.getDeliveryMethodList();

            if (methods != null && methods.size() > 0) {
                for (DeliveryMethod m : methods) {
                    if (m.isActive()) {
                        switch (m.getMethod()) {
                            case CheckoutInfo.DELIVERY_COURIER:
                                dataForDialog.add(getString(R.string.delivery_methods_courier));
                                break;
                            case CheckoutInfo.DELIVERY_SELF:
                                dataForDialog.add(getString(R.string.delivery_methods_self));
                                break;
                            case CheckoutInfo.DELIVERY_CUSTOM:
                                dataForDialog.add(m.getTitle());
                                break;
                        }
                    }
                }
            }

        } else if (type == DialogType.PAYMENT) {
            dialogFragment.setOnChooseItemListener(paymentItemChooseListener);
            dialogFragment.setTitle(getString(R.string.title_dlg_payment_method));

            List<PaymentMethod> methods = CheckoutInfo.getPaymentMethodList();

            if (methods != null && methods.size() > 0) {
                for (PaymentMethod m : methods) {
                    if (m.isActive()) {
                        switch (m.getMethod()) {
                            case CheckoutInfo.PAYMENT_CASH:
                                dataForDialog.add(getString(R.string.payment_methods_cash));
                                break;
                            case CheckoutInfo.PAYMENT_NON_CASH:
                                dataForDialog.add(getString(R.string.payment_methods_cashless));
                                break;
                            case CheckoutInfo.PAYMENT_CUSTOM:
                                dataForDialog.add(m.getTitle());
                                break;
                        }
                    }
                }
            }
        }

        dialogFragment.setItemList(dataForDialog);
        // With an empty tag, the fragment cannot be found again through findFragmentByTag.
        dialogFragment.show(getFragmentManager(), "");
    }

    /**
     * Sets each button from the first active method only. The break after each switch stops the
     * loop even when that method's code is unknown. With no active method, or a null list, the
     * button keeps its layout text.
     * A preset courier shows the address block, as choosing it does.
     */
    private void setDefaultDeliveryAndPayment(Button btnDelivery, Button btnPayment)
    {
        // Set delivery from the first active method
        List<DeliveryMethod> deliveryMethodList = CheckoutInfo.getDeliveryMethodList();

        if (deliveryMethodList != null && deliveryMethodList.size() > 0) {
            for (DeliveryMethod dm : deliveryMethodList) {
                if (dm.isActive()) {
                    switch (dm.getMethod()) {
                        case CheckoutInfo.DELIVERY_COURIER:
                            btnDelivery.setText(getString(R.string.delivery_methods_courier));
                            addressBlock.setVisibility(View.VISIBLE);
                            break;
                        case CheckoutInfo.DELIVERY_SELF:
                            btnDelivery.setText(getString(R.string.delivery_methods_self));
                            break;
                        case CheckoutInfo.DELIVERY_CUSTOM:
                            btnDelivery.setText(dm.getTitle());
                            break;
                    }
                    break;
                }
            }
        }

        // Set payment from the first active method
        List<PaymentMethod> paymentMethodList = CheckoutInfo.getPaymentMethodList();

        if (paymentMethodList != null && paymentMethodList.size() > 0) {
            for (PaymentMethod pm : paymentMethodList) {
                if (pm.isActive()) {
                    switch (pm.getMethod()) {
                        case CheckoutInfo.PAYMENT_CASH:
                            btnPayment.setText(getString(R.string.payment_methods_cash));
                            break;
                        case CheckoutInfo.PAYMENT_NON_CASH:
                            btnPayment.setText(getString(R.string.payment_methods_cashless));
                            break;
                        case CheckoutInfo.PAYMENT_CUSTOM:
                            btnPayment.setText(pm.getTitle());
                            break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null active network means no connection, and a network that is still connecting counts as
     * online.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() == null? false :
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Saves the cart whether or not it was cleared, then starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. If MainActivity is already in the task, that flag closes the
     * activities above it, this one included.
     */
    public void exit()
    {
        OrderManager.getInstance().saveChanges();

        Intent startMain = new Intent(CheckoutActivity.this, MainActivity.class);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space of both views, and exactly one of the two
     * is visible at a time.
     */
    public void showProgress(boolean show)
    {
        progressBarLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        scrollView.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
    }
}
