/*
 * Drives the callback form through Robolectric against the shared stub shop server. fill types a
 * name, a phone and a fixed comment and presses send, and mailFrom finds the mail the server
 * recorded for a phone. Each send ends one of three ways. It succeeds, mailing the shop address
 * and closing the screen. It is refused when no shop address is set. Or it is stopped by the
 * required-field check. Each path is checked through the toast it leaves and whether the form
 * stays open.
 */
package com.talrafen.estore.contacts;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.callback.CallbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CallbackActivityTest {
    private CallbackActivity activity;

    @Before
    public void open() {
        // Gets the stub server ready before the activity is built and sends its first request.
        TestSupport.server();
        activity = Robolectric.setupActivity(CallbackActivity.class);
    }

    private void fill(String name, String phone) {
        ((EditText) activity.findViewById(R.id.cb_name)).setText(name);
        ((EditText) activity.findViewById(R.id.cb_tel)).setText(phone);
        ((EditText) activity.findViewById(R.id.cb_comment)).setText("after six");
        activity.findViewById(R.id.cb_send).performClick();
    }

    /**
     * Returns the first recorded mail whose content.phone matches, or null. Each test uses its own
     * phone number, so it picks out only its own mail from the server's list.
     */
    private JsonObject mailFrom(String phone) {
        for (JsonObject mail : TestSupport.server().contacts.mails) {
            if (phone.equals(mail.getAsJsonObject("content").get("phone").getAsString())) {
                return mail;
            }
        }
        return null;
    }

    @Test
    public void showsTheDescription() {
        TextView desc = activity.findViewById(R.id.callback_desc);
        // The description arrives from the server asynchronously, so the test polls until the view
        // holds text before comparing it with the server's callback.desc.
        TestSupport.waitFor("description", () -> desc.getText().length() > 0);
        assertEquals(TestSupport.server().data.getAsJsonObject("callback").get("desc").getAsString(),
                desc.getText().toString());
    }

    @Test
    public void sendMailsTheRequestToTheShopAndCloses() {
        EstoreApplication.setAppEmail("shop@estore.example");
        fill("Anna", "+37120009101");
        // Both conditions are awaited together: the mail reaching the server and the activity
        // finishing after the send.
        TestSupport.waitFor("mail", () -> mailFrom("+37120009101") != null && activity.isFinishing());
        JsonObject mail = mailFrom("+37120009101");
        assertEquals("shop@estore.example", mail.get("to").getAsString());
        assertEquals("Anna", mail.getAsJsonObject("content").get("name").getAsString());
        assertEquals("after six", mail.getAsJsonObject("content").get("comment").getAsString());
        assertEquals(activity.getString(R.string.messqge_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSendSaysNotSentAndKeepsTheForm() {
        // With no shop address the send is refused. The screen must show message_not_sent once,
        // keep the button enabled and leave the activity open.
        EstoreApplication.setAppEmail(null);
        fill("Carl", "+37120009103");
        TestSupport.waitFor("refusal", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.message_not_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.cb_send).isEnabled() && !activity.isFinishing());
    }

    @Test
    public void nameAndPhoneAreRequired() {
        // Each fill leaves one required field empty. The check fires without any wait, so two
        // required_field toasts and no finish are expected right away.
        fill("", "+37120009102");
        fill("Ben", "");
        assertEquals(activity.getString(R.string.required_field), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.findViewById(R.id.cb_send).isEnabled() && !activity.isFinishing());
    }
}
