/*
 * Robolectric tests for two ad dialogs, run on a plain Activity that has been set up. The first
 * test checks that each download-dialog button dismisses the dialog before it reports to the
 * listener, and that a dialog built with the style constructor also closes on open. The second
 * checks the web dialog's URL loading, its progress toggling and its close button.
 */
package ads.dialog;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import open.lib.supplies.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void downloadDialogDismissesThenReportsTheChoice() {
        final List<String> choices = new ArrayList<>();
        for (int button : new int[]{R.id.tv_open, R.id.tv_close}) {
            // A one-element array lets the anonymous listener reach the dialog, which is assigned
            // only after the listener is created.
            final AdDownloadDialog[] dialog = new AdDownloadDialog[1];
            dialog[0] = new AdDownloadDialog(activity, new DownloadDialogListener() {
                @Override
                public void onConfirm() {
                    // Recording isShowing inside the callback proves that the dialog was dismissed
                    // before the listener ran.
                    choices.add("confirm, showing " + dialog[0].isShowing());
                }

                @Override
                public void onCancel() {
                    choices.add("cancel, showing " + dialog[0].isShowing());
                }
            });
            dialog[0].show();
            dialog[0].findViewById(button).performClick();
        }
        // tv_open maps to onConfirm and tv_close to onCancel, in loop order.
        assertEquals(Arrays.asList("confirm, showing false", "cancel, showing false"), choices);

        AdDownloadDialog themed = new AdDownloadDialog(activity, R.style.ADsBaseDialog);
        themed.show();
        themed.findViewById(R.id.tv_open).performClick();
        assertFalse(themed.isShowing());
    }

    @Test
    public void webDialogLoadsUrlTogglesProgressAndCloses() {
        AdWebDialog dialog = new AdWebDialog(activity);
        dialog.show();
        dialog.loadUrl("http://api-global.example/ad");
        // The shadow records the last URL handed to the WebView, without any network access.
        assertEquals("http://api-global.example/ad", shadowOf(dialog.getWebView()).getLastLoadedUrl());
        View progress = dialog.findViewById(R.id.lsad_dialog_wv_pb);
        // Hiding and then showing tests both directions, whatever the bar's initial state.
        dialog.hideProgress();
        assertEquals(View.GONE, progress.getVisibility());
        dialog.showProgress();
        assertEquals(View.VISIBLE, progress.getVisibility());
        dialog.findViewById(R.id.lsad_dialog_wv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
