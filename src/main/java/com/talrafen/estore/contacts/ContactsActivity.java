/*
 * Shows a store's contact details: it fetches a contacts module from a REST endpoint, then fills
 * address cards, map markers and tappable phone, e-mail and site rows from it. onCreate checks
 * connectivity, binds views and starts the request. The activity is its own Retrofit callback, so
 * success stores the module in mModule and renders it in a fixed order. An INVALID_TOKEN error
 * opens AuthActivity, and that activity's result code decides whether to reload or close. The map
 * camera is fitted only after the map is both ready and loaded, using mMap and mBounds as state
 * shared between the callbacks.
 */
package com.talrafen.estore.contacts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.rest.AuthModuleData;
import com.talrafen.estore.contacts.rest.ContactsAddress;
import com.talrafen.estore.contacts.rest.ContactsApi;
import com.talrafen.estore.contacts.rest.ContactsModule;
import com.talrafen.estore.contacts.rest.ContactsModuleResponse;
import com.talrafen.estore.contacts.rest.ContactsPhone;
import com.talrafen.estore.contacts.utils.DisplayUtils;
import com.talrafen.estore.main.ModuleName;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements Callback itself so that getModuleContents can pass this as the response handler;
 * success and failure are the only entry points for the fetched data.
 */
public class ContactsActivity extends Activity implements Callback<ContactsModuleResponse> {

    /**
     * These bindings are set only by ButterKnife.bind on the online path of onCreate; in the
     * offline layout they stay null.
     */
    @BindView(R.id.address_root) LinearLayout addressRoot;
    @BindView(R.id.contacts_table) LinearLayout contactsTable;
    @BindView(R.id.contacts_root_view) ScrollView rootView;
    @BindView(R.id.map_overlay) ImageView overlay;

    private ContactsApi contactsApi;
    /**
     * Set in onMapReady. mBounds is set only when at least one address has both coordinates, and
     * onMapLoadedCallback reads both fields.
     */
    private GoogleMap mMap;
    private LatLngBounds mBounds;
    /**
     * Assigned in success before any render method runs; the asynchronous map callback reads it
     * later, after success has returned.
     */
    private ContactsModule mModule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent drawable leaves the action bar icon slot empty.
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

        // The framework's "up" view id is not in the public R class, so it is looked up by name. 0,
        // or no such view in this window, means the padding is skipped.
        int actionBarBackButtonId = Resources.getSystem().getIdentifier("up", "id", "android");
        if (actionBarBackButtonId > 0 && findViewById(actionBarBackButtonId) != null) {
            ImageView imgBack = (ImageView) findViewById(actionBarBackButtonId);
            imgBack.setPadding(
                    this.getResources()
                            .getInteger(R.integer.actionbar_btn_back_padding_left),
                    this.getResources()
                            .getInteger(R.integer.actionbar_btn_back_padding_top),
                    this.getResources()
                            .getInteger(R.integer.actionbar_btn_back_padding_right),
                    this.getResources()
                            .getInteger(R.integer.actionbar_btn_back_padding_bottom));
        }

        // The contacts layout is set first, and is replaced by the network error layout when
        // offline.
        setContentView(R.layout.activity_contacts);

        // Offline, nothing is bound and no request is sent, so the error layout is all the user
        // sees until the activity is recreated.
        if (!isOnline()) {
            setContentView(R.layout.activity_net_error);
        } else {

            // The title extra is optional; without it the activity keeps its default title.
            String name = getIntent().getStringExtra("activity_name");
            if (name != null) setTitle(name);

            // Binding must come before configureOverlay and before any response arrives, because
            // both use the bound views.
            ButterKnife.bind(this);
            configureOverlay();

            getModuleContents();
        }
    }

    @Override
    public void success(ContactsModuleResponse contactsModuleResponse, Response response) {
        Boolean err = contactsModuleResponse.getErr();
        Log.d("contacts", "err " + err.toString());

        // Addresses, map and contacts are rendered in this order from the same module; each method
        // hides its own section when it has nothing to show.
        if (!err) {
            mModule = contactsModuleResponse.getData();
            addAddresses();
            addLocations();
            addContacts();
        } else {
            String message = contactsModuleResponse.getMessage();

            // Only this message starts re-authentication. Any other error message just leaves the
            // screen empty, with the flag logged.
            if ("INVALID_TOKEN".equals(message)) {
                forwardToRegistrationActivity(null);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d("contacts", "retrofit error " + error.getKind().toString());
        Toast.makeText(this, R.string.data_loading_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null argument opens the auth screen in confirm mode; a non-null one passes its
     * registration fields and asks for authorize mode. This class only calls it with null.
     */
    private void forwardToRegistrationActivity(AuthModuleData data) {
        Intent intent = new Intent(ContactsActivity.this, AuthActivity.class);

        if (data == null) {
            intent.putExtra("what_for", "confirm");
        } else {
            intent.putExtra("reg_fields", data.getFields());
            intent.putExtra("what_for", "authorize");
        }

        // The request code 101 is never checked; onActivityResult switches on the result code
        // alone.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode)
        {
            // 202 sends the request again, and getModuleContents re-reads the token from
            // preferences, so a token saved by the auth screen is used. 300 closes this screen.
            // Any other code leaves it as it is.
            case 202:
                getModuleContents();
                break;
            case 300:
                finish();
                break;
        }
    }

    // Keeps the scroll view from stealing touches while the map is being dragged
    private void configureOverlay() {
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE return false, leaving the event unconsumed by this listener while
                // the scroll view is told not to intercept. UP lifts that block and consumes the
                // event. Other actions, such as CANCEL, are consumed without lifting the block.
                boolean isConsumed = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rootView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        rootView.requestDisallowInterceptTouchEvent(false);
                        isConsumed = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rootView.requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        isConsumed = true;
                        break;
                }
                return isConsumed;
            }
        });
    }

    /**
     * A connection that is still being set up counts as online. With no active network at all, the
     * result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null){
            return false;
        }
        return cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * The call is asynchronous and its result goes to success or failure. The token may be null if
     * none was ever saved.
     */
    private void getModuleContents() {
        getContactsApi().getContactsModule(
                getString(R.string.app_id),
                new ModuleName("contacts", "android", getToken()),
                this);
    }

    /**
     * The adapter is built lazily once and reused on reloads; full HTTP logging is on only in
     * debug builds.
     */
    private ContactsApi getContactsApi() {
        if (contactsApi == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            contactsApi = restAdapter.create(ContactsApi.class);
        }

        return contactsApi;
    }

    public String getToken() {
        // Reads the access token from a private preferences file and returns null when the key is
        // absent.
        SharedPreferences sharedPrefs = getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);

        return sharedPrefs.getString("mo_reg_access_token", null);
    }

    private void addAddresses() {
        List<ContactsAddress> addresses = mModule.getAddresses();
        // An empty address list hides the whole address section instead of leaving an empty
        // container.
        if (addresses.isEmpty()) {
            addressRoot.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater =
                    (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < addresses.size(); i++) {
                // The card is inflated against addressRoot so it gets that parent's layout params,
                // but it is not attached until addView below.
                CardView addressItem = (CardView)inflater.inflate(R.layout.item_address, addressRoot, false);
                TextView address_country_city = (TextView) addressItem.findViewById(R.id.address_country_city);
                // Country and city are joined with a comma and a space; for example, country A and
                // city B give "A, B".
                address_country_city.setText(addresses.get(i).getCountry() +
                                "," + " " + addresses.get(i).getCity());
                TextView address_street = (TextView) addressItem.findViewById(R.id.address_street);
                address_street.setText(addresses.get(i).getStreet());
                TextView hours = (TextView) addressItem.findViewById(R.id.hours);
                hours.setText(addresses.get(i).getWorkingHours());

                addressRoot.addView(addressItem);
            }
        }
    }

    private void addLocations() {
        MapFragment mapFragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                mMap = map;
                if (mMap != null) {
                    UiSettings uiSettings = mMap.getUiSettings();
                    uiSettings.setRotateGesturesEnabled(true);
                    uiSettings.setTiltGesturesEnabled(true);
                    uiSettings.setCompassEnabled(true);

                    // Addresses missing either coordinate get no marker and do not widen the
                    // bounds.
                    List<ContactsAddress> addresses = mModule.getAddresses();
                    if (!addresses.isEmpty()) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        boolean hasPosition = false;
                        for (ContactsAddress item: addresses) {
                            Double lat, lng;
                            lat = item.getGpsLat();
                            lng = item.getGpsLong();

                            if ((lat != null) && (lng != null)) {
                                LatLng latLng = new LatLng(lat, lng);
                                mMap.addMarker(new MarkerOptions().position(latLng));
                                builder.include(latLng);
                                hasPosition = true;
                            }
                        }
                        // If no address has a position, mBounds stays unset and no load callback
                        // is registered, so the camera keeps the map's default view.
                        if (hasPosition) {
                            mBounds = builder.build();
                            // newLatLngBounds without an explicit size needs the map to have been
                            // laid out, so the camera move waits for the map-loaded event.
                            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                @Override
                                public void onMapLoaded() {
                                    onMapLoadedCallback();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void onMapLoadedCallback() {
        // Keeps markers 10 dp in from the map edge, converted to pixels for the current screen
        // density.
        int offset = DisplayUtils.convertDpToPixel(this, 10);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mBounds, offset);
        mMap.moveCamera(cu);
        // The bounds move sets the center, and the zoom is then animated to a fixed 9.5. A single
        // marker or widely spread markers therefore still end up at the same zoom level.
        mMap.animateCamera( CameraUpdateFactory.zoomTo( 9.5f ) );
    }

    private void addContacts() {
        List<ContactsPhone> phones =  mModule.getPhones();
        String mail = mModule.getMail();
        String site = mModule.getSite();
        // The section is hidden only when there are no phones and both mail and site are null.
        // Empty strings keep it visible but add no rows, because the checks below skip them.
        if (phones.isEmpty() && (mail == null) && (site == null)) {
            contactsTable.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater =
                    (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (!phones.isEmpty()) {
                for (ContactsPhone item: phones) {
                    View contactRow = inflater.inflate(R.layout.item_contact, contactsTable, false);
                    TextView contact_title = (TextView) contactRow.findViewById(R.id.contact_title);
                    contact_title.setText(item.getDesc());
                    Button phone_button = (Button) contactRow.findViewById(R.id.contact_value);
                    phone_button.setText(item.getPhone());
                    phone_button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_btn_call, 0);
                    phone_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Button phone_button = (Button) v;
                            // Spaces are stripped before building the tel URI; for example, "12 34
                            // 56" dials "tel:123456".
                            String phone = phone_button.getText().toString().replaceAll(" ", "");
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            // Without a dialer app, the failure is only printed and the tap does
                            // nothing.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    contactsTable.addView(contactRow);
                }
            }
            mail = mModule.getMail();
            if ((mail != null) && !mail.isEmpty()) {
                View contactRow = inflater.inflate(R.layout.item_contact, contactsTable, false);
                TextView contact_title = (TextView) contactRow.findViewById(R.id.contact_title);
                // E-mail rows get a fixed label, while phone rows use each phone's own description
                // and the site row uses the module's site description.
                contact_title.setText("E-mail:");
                Button email_button = (Button) contactRow.findViewById(R.id.contact_value);
                email_button.setText(mail);
                email_button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_btn_email, 0);
                email_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Button email_button = (Button) v;
                        String email = email_button.getText().toString();
                        // fromParts builds the mailto URI from the shown address, and the chooser
                        // lets the user pick a mail app.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                        startActivity(Intent.createChooser(intent, getString(R.string.intent_send_email)));
                    }
                });

                contactsTable.addView(contactRow);
            }
            site = mModule.getSite();
            if ((site != null) && !site.isEmpty()) {
                View contactRow = inflater.inflate(R.layout.item_contact, contactsTable, false);
                TextView contact_title = (TextView) contactRow.findViewById(R.id.contact_title);
                contact_title.setText(mModule.getSiteDesc());
                Button site_button = (Button) contactRow.findViewById(R.id.contact_value);
                site_button.setText(site);
                site_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Button site_button = (Button) v;
                        String site = site_button.getText().toString();
                        if (!site.startsWith("https://") && !site.startsWith("http://")) {
                            site = "http://" + site;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                        startActivity(Intent.createChooser(intent, getString(R.string.intent_open_browser)));
                    }
                });

                contactsTable.addView(contactRow);
            }
        }
    }
}
