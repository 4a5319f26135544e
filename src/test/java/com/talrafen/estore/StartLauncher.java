/*
 * Robolectric test that starts the stub server, builds MainActivity through its whole start-up
 * lifecycle and pumps the main looper until three things hold: the menu has children, the splash
 * fragment is gone and the logo has a drawable. Only then does it read the button labels and draw
 * the window, so nothing half-loaded ends up in the output. Each wait fails with its own name
 * after about 20 s of real time.
 */
package com.talrafen.estore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrafen.estore.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What stubs/start runs (not part of the normal test run): the stub server, then the app as Android
 * would start it; prints the main screen's buttons and saves it as target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.menu_root);
        TestSupport.waitFor("the main menu", () -> menu.getChildCount() > 0);
        // An empty fragment list means the splash has closed, so no fragment covers the menu in
        // the picture.
        TestSupport.waitFor("the splash to close", () -> activity.getFragmentManager().getFragments().isEmpty());
        ImageView logo = activity.findViewById(R.id.app_logo);
        // The logo's image arrives after setup, so waiting for a drawable keeps the picture from
        // showing an empty logo.
        TestSupport.waitFor("the logo", () -> logo.getDrawable() != null);
        List<String> labels = new ArrayList<>();
        collectLabels(menu, labels);
        System.out.println("Main screen buttons: " + labels);

        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 480 by 800 pixels before
        // drawing, because draw() only paints views at the size and place that layout gave them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/main.png");
        // mkdirs creates target/screens if needed. Its result is not checked, so a failure shows
        // up as an exception from FileOutputStream.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order. A view with id btn_label adds its text and is not searched
     * further, any other ViewGroup is searched, and all other views are skipped. Every btn_label
     * view must be a TextView. For example, a menu of two buttons that each hold a btn_label text
     * yields two labels in tree order.
     */
    private static void collectLabels(View view, List<String> labels) {
        if (view.getId() == R.id.btn_label) {
            labels.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
