/*
 * Tests the main screen: the location request at start, the results card after a superuser app is
 * installed, menu and drawer navigation, back-key handling across recreation with the exit dialog,
 * and handling of permission results. setUp builds a visible WifiListActivity with StubServer
 * running and clears its started-activity queue, so each test sees only the activities it
 * triggers. Outcomes are read from views, started intents, dialogs and messages logged under
 * "RootCheck".
 */
package com.app.wifi.rootcheck.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.apps.superapp.rootchecker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubs.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Coarse before fine, the order that assertArrayEquals expects in the request.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private ActivityController<WifiListActivity> controller;
    private WifiListActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start("stubs/data");
        controller = Robolectric.buildActivity(WifiListActivity.class).setup().visible();
        activity = controller.get();
        // The location request is the first activity the screen starts.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Entries such as language and feedback live in the drawer's first header view, not in the
     * menu.
     */
    private View header(int id) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(id);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * True if any message logged under "RootCheck" equals the given text exactly.
     */
    private boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RootCheck")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensAndAsksForLocationWithCode133() {
        // The request was made while setUp built the activity, with code 133 and both location
        // permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(133, request.requestCode);
        assertArrayEquals(LOCATION, request.requestedPermissions);
    }

    @Test
    public void resultsCardTurnsPositiveWithSuAppAfterLanguage() {
        RecyclerView results = activity.findViewById(R.id.recycler_view_results);
        View card = results.getChildAt(0);
        assertEquals("No superuser apps found", text(card, R.id.tv_title));
        assertEquals("None of the known superuser apps is installed.", text(card, R.id.tv_bp_text));

        // The package needs an ApplicationInfo with a label so that the package manager can list
        // it and the card can show the name "Magisk".
        PackageInfo su = new PackageInfo();
        su.packageName = "com.topjohnwu.magisk";
        su.applicationInfo = new ApplicationInfo();
        su.applicationInfo.packageName = su.packageName;
        su.applicationInfo.nonLocalizedLabel = "Magisk";
        shadowOf(activity.getPackageManager()).installPackage(su);
        // The card is checked again only after the language entry is clicked and 100 ms of
        // main-looper time pass, so the refresh is expected to come through that path.
        header(R.id.menu_language).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        card = results.getChildAt(0);
        assertEquals("Superuser apps found", text(card, R.id.tv_title));
        RecyclerView grid = card.findViewById(R.id.recycler_view_su_app);
        // Exactly one app must appear in the grid: the one installed above.
        assertEquals(1, grid.getChildCount());
        assertEquals("Magisk", text(grid.getChildAt(0), R.id.tv_su_app_name));
    }

    @Test
    public void drawerAndMenuItems() {
        // The rate action must open the app's details page in system settings.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        header(R.id.menu_feedback).performClick();
        assertEquals(WifiXFeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Frames that draw the drawer's slide, as a display would.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The loop stops after 100 frames (1.6 s of looper time), so a drawer that never opens
        // ends in a failed assert instead of a hang.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void backClosesResultsThenExitDialogFinishes() {
        // One ACTION_DOWN event passed straight to onKeyDown, bypassing normal key dispatch.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Closed results stay closed when the screen is recreated, as on rotation.
        activity = controller.recreate().get();
        // The first back press must hide the results list without showing any dialog, and the
        // hidden state must survive recreation.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_results).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With results already hidden, back must show the exit dialog; the button click is handed
        // to the main looper, so idling runs it before checking that the screen finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResults() {
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Rationale is set for the coarse permission, the first of the two requested.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        // Code 134 differs from the screen's request code 133, so no dialog may appear.
        activity.onRequestPermissionsResult(134, LOCATION, denied);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied with rationale: the dialog's positive button must open app details settings.
        activity.onRequestPermissionsResult(133, LOCATION, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Denied without rationale must take the never-ask path.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        activity.onRequestPermissionsResult(133, LOCATION, denied);
        assertTrue(logged("onPermissionNeverAsk"));

        // Both permissions granted must reach the execute path.
        activity.onRequestPermissionsResult(133, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("onExecute"));
    }
}
