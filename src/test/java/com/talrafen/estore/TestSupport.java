/*
 * Static helpers shared by the Robolectric tests: server() resets Picasso and returns the stub
 * ShopServer, offline() removes the active network, and waitFor() runs the main looper until a
 * condition holds. Tests call server() before building an activity, so that activity's image loads
 * go through a new Picasso instance.
 */
package com.talrafen.estore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stub shop server and waiting for its answers on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the stub server once and gives the test a new Picasso: between tests Robolectric empties
     * every looper's queue, which can leave a load of the old Picasso waiting for good.
     */
    public static ShopServer server() {
        // Picasso's singleton and HANDLER are private statics, so they are read and cleared by
        // reflection. Clearing singleton first makes the next request for Picasso's shared
        // instance build a new one.
        Picasso old = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        if (old != null) {
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            old.shutdown();
            // Drops what shutdown posts: unregistering a receiver that Robolectric has already let go.
            ReflectionHelpers.<Handler>getStaticField(Picasso.class, "HANDLER").removeCallbacksAndMessages(null);
        }
        try {
            // An IOException from starting the server is rethrown unchecked, so test methods need
            // not declare it.
            return ShopServer.startDefault();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No network: the screens show their error layout. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network info becomes null, so getActiveNetworkInfo() returns null
        // for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 20 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is real time, separate from the looper's clock. Each round advances the
        // looper by 50 ms, so a message delayed by 2 s runs after about 40 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, so the loop ends here with the name of what was
                // awaited.
                fail("timed out waiting for " + what);
            }
            // Runs every task due within the next 50 ms of looper time. The short real sleep gives
            // threads other than the test thread time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps waiting; the deadline still ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
