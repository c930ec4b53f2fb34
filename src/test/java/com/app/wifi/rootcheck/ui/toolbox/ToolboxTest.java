/*
 * Tests the toolbox list on the main screen, which must hold a banner, two recommended apps and
 * six native ads, nine items in all. setUp waits until all nine are counted and position 3 has a
 * view holder, so the tests can read the first four cards directly. The tests check that taps
 * start store intents and send click events, that native ads are registered, and that a
 * ToolboxFragment whose view is rebuilt loads its ads again.
 */
package com.app.wifi.rootcheck.ui.toolbox;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wifi.rootcheck.ui.activity.WifiListActivity;
import com.apps.superapp.rootchecker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
    private WifiListActivity activity;
    private RecyclerView toolbox;

    @Before
    public void setUp() throws Exception {
        StubServer.start("stubs/data");
        activity = Robolectric.buildActivity(WifiListActivity.class).setup().visible().get();
        toolbox = activity.findViewById(R.id.toolbox_recycleview);
        // Banner, two recommended apps, six native ads.
        assertTrue(StubServer.await(() -> toolbox.getAdapter().getItemCount() == 9 && card(3) != null));
    }

    /**
     * findViewHolderForAdapterPosition gives null for items not laid out, so this answers null for
     * cards off screen.
     */
    private View card(int position) {
        RecyclerView.ViewHolder holder = toolbox.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String title(int position) {
        return ((TextView) card(position).findViewById(R.id.ad_title)).getText().toString();
    }

    @Test
    public void recommendedAppsFollowTheBannerAndTapSendsEvent() throws Exception {
        // Recommended apps must fill positions 1 and 2, in the order of the recommendation file.
        assertEquals("App Hider and Vault", title(1));
        assertEquals("Cleaner", title(2));
        assertNotNull(((ImageView) card(1).findViewById(R.id.ad_icon)).getDrawable());

        // The tap must open the store page by ACTION_VIEW and send a click event, which reaches
        // the server asynchronously, hence await.
        card(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.apphider", intent.getDataString());
        assertTrue(StubServer.await(() -> StubServer.received.contains("GET /event?id=hider")));
    }

    @Test
    public void bannerOpensStorePageAndNativeAdsRegisterMore() {
        // The banner's tap must open the same store page as the first recommended app.
        card(0).performClick();
        assertEquals("market://details?id=com.example.apphider", shadowOf(activity).getNextStartedActivity().getDataString());

        // Position 3 is the first native ad; "Sponsored" is the title NativeAd.getAdTitle returns.
        assertEquals("Sponsored", title(3));
        View more = card(3).findViewById(R.id.btn_ad_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The more button must have a click listener.
        assertTrue(more.hasOnClickListeners());
        // The ad spot must hold exactly one child view.
        assertEquals(1, ((LinearLayout) card(3).findViewById(R.id.list_ad_spot)).getChildCount());
    }

    @Test
    public void recreatedViewLoadsTheAdsAgain() throws Exception {
        // Hosted in a container, as a pager hosts it, whose detach and attach rebuild its view.
        final ToolboxFragment fragment = new ToolboxFragment();
        // A second ToolboxFragment is added straight into the content area, and its adapter field
        // is read directly.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(StubServer.await(() -> fragment.adapter.getItemCount() == 9));
        // Detaching destroys the fragment's view and attaching creates it again, so the second
        // await checks that the rebuilt view's adapter reaches nine items again.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(StubServer.await(() -> fragment.adapter.getItemCount() == 9));
    }
}
