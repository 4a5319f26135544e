/*
 * Checks the contacts screen built from the stub server's data: two address cards, one map marker
 * per address with the camera fitted to them, and a table of four contact rows. The value buttons
 * of those rows start dial, mail and browser intents. Setup waits for all four rows, so every test
 * starts from a loaded table. click presses a row's value button and returns the intent the shadow
 * activity recorded, which is null if nothing was started.
 */
package com.talrafen.estore.contacts;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private ContactsActivity activity;
    private ViewGroup table;

    @Before
    public void open() {
        TestSupport.server();
        activity = Robolectric.setupActivity(ContactsActivity.class);
        table = activity.findViewById(R.id.contacts_table);
        // Rows come from an asynchronous load, so lookups by row index are only valid once the
        // count reaches four.
        TestSupport.waitFor("contact rows", () -> table.getChildCount() == 4);
    }

    private static String text(ViewGroup parent, int index, int id) {
        return ((TextView) parent.getChildAt(index).findViewById(id)).getText().toString();
    }

    /** Clicks the value button of a contact row and returns the intent it started. */
    private Intent click(int row) {
        table.getChildAt(row).findViewById(R.id.contact_value).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsAnAddressCardPerAddress() {
        ViewGroup addresses = activity.findViewById(R.id.address_root);
        // Index 1 is the second of the two address cards.
        assertEquals(2, addresses.getChildCount());
        assertEquals("Latvia, Jurmala", text(addresses, 1, R.id.address_country_city));
        assertEquals("Jomas iela 12", text(addresses, 1, R.id.address_street));
        assertEquals("Sat-Sun 10:00-16:00", text(addresses, 1, R.id.hours));
    }

    @Test
    public void putsAMarkerPerAddressAndFitsTheCamera() {
        // A one-element array lets the map callback hand its map back out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Polls until the callback has run and the map has recorded two camera moves; only then
        // are the marker and zoom checks made.
        TestSupport.waitFor("camera moves", () -> map[0] != null && map[0].cameraMoves.size() == 2);
        assertEquals(2, map[0].markers.size());
        // Marker 1 belongs to the second address, whose longitude is compared within 1e-9.
        assertEquals(23.77, map[0].markers.get(1).getPosition().longitude, 1e-9);
        assertEquals(9.5f, map[0].cameraMoves.get(1).zoom, 0f);
    }

    @Test
    public void phoneRowDials() {
        assertEquals("Service", text(table, 1, R.id.contact_title));
        Intent dial = click(1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Row 1 is the phone row; its value goes into a tel: URI for the dialer.
        assertEquals("tel:+37167003344", dial.getDataString());
    }

    @Test
    public void mailRowOpensAMailChooser() {
        // Mail and site rows go through a chooser, and the real intent sits in its EXTRA_INTENT.
        Intent chooser = click(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("shop@estore.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void siteRowOpensTheBrowserWithHttpAdded() {
        assertEquals("Site", text(table, 3, R.id.contact_title));
        Intent chooser = click(3);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.estore.example", view.getDataString());
    }
}
