/*
 * Runs the launcher screen against StubServer with native graphics and waits until the toolbox
 * list has loaded and laid out some rows. It then renders the whole window to target/screen.png
 * and prints the titles shown in the results and toolbox lists. It asserts nothing. The server
 * starts before the activity is built so that the screen's first requests reach it.
 */
package com.app.wifi.rootcheck;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.wifi.rootcheck.ui.activity.WifiListActivity;
import com.apps.superapp.rootchecker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.StubServer;

/**
 * The host's part of a start: the application from the manifest, then the launcher screen against
 * the stub server; writes target/screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StubServer.start("stubs/data");
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().visible().get();
        final RecyclerView toolbox = activity.findViewById(R.id.toolbox_recycleview);
        // Waiting for at least 9 adapter items and more than 3 laid-out rows makes the picture
        // show filled cards; await's result is ignored here, so after about ten seconds the
        // screenshot is taken regardless.
        StubServer.await(() -> toolbox.getAdapter().getItemCount() >= 9 && toolbox.getChildCount() > 3);
        View root = activity.getWindow().getDecorView();
        // The decor view has a non-zero size only because visible() attached it and ran a layout
        // pass.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("Results:", activity.findViewById(R.id.recycler_view_results), R.id.tv_title);
        print("Toolbox:", toolbox, R.id.ad_title);
        System.out.println("Screen: target/screen.png");
    }

    private static void print(String heading, View list, int textId) {
        System.out.println(heading);
        RecyclerView recyclerView = (RecyclerView) list;
        // Only rows currently laid out are walked, not every adapter item, and rows without the
        // given text view are skipped by the null check.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView text = (TextView) recyclerView.getChildAt(i).findViewById(textId);
            if (text != null) {
                System.out.println("  " + text.getText());
            }
        }
    }
}
