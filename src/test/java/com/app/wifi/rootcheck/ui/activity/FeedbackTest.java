/*
 * Drives the feedback screen: submit is enabled only for non-blank text, the toolbar's navigation
 * button opens the main screen, and sending reaches StubServer or fails with a toast. StubServer
 * decrypts each POST /feedback body with the app's ResponseCipher and records method, URI and
 * plain text in StubServer.received, which is how delivered text is checked.
 * FeedbackRequest.feedbackUrl is static and StubServer.start does not reset it, so a test that
 * changes it restores it.
 */
package com.app.wifi.rootcheck.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.wifi.rootcheck.net.request.FeedbackRequest;
import com.apps.superapp.rootchecker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private WifiXFeedbackActivity feedback;

    @Before
    public void setUp() throws Exception {
        StubServer.start("stubs/data");
        // The main screen sets up the ciphers, as it does when the app opens the feedback screen.
        Robolectric.buildActivity(WifiListActivity.class).setup();
        feedback = Robolectric.buildActivity(WifiXFeedbackActivity.class).setup().get();
    }

    /**
     * The list is filled from the server's threads; iterating a synchronized list needs its own
     * lock, or a concurrent add could break the loop. The trailing space in "POST /feedback "
     * matches only records that carry a decrypted body, and the content is matched as a JSON
     * field.
     */
    private boolean arrived(String content) {
        synchronized (StubServer.received) {
            for (String request : StubServer.received) {
                if (request.startsWith("POST /feedback ") && request.contains("\"content\":\"" + content + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void submit(String content) {
        ((EditText) feedback.findViewById(R.id.text_feedback_content)).setText(content);
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
    }

    @Test
    public void submitOnlyForNonBlankTextAndBackOpensMainScreen() {
        EditText content = feedback.findViewById(R.id.text_feedback_content);
        // The button starts disabled with an empty field and must stay disabled for
        // whitespace-only text.
        assertFalse(feedback.findViewById(R.id.btn_feedback_submit).isEnabled());
        content.setText("   ");
        assertFalse(feedback.findViewById(R.id.btn_feedback_submit).isEnabled());
        content.setText("fine");
        assertTrue(feedback.findViewById(R.id.btn_feedback_submit).isEnabled());

        Toolbar toolbar = feedback.findViewById(R.id.feedback_tool_bar);
        // The navigation icon is an ImageButton child of the toolbar, so clicking every such child
        // reaches it without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Going back must start the main screen as a new activity, not merely finish this one.
        assertEquals(WifiListActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submittedTextArrivesDecryptedAtServer() throws Exception {
        submit("Works on my phone");
        // The reply arrives asynchronously, and success is detected by the screen finishing, after
        // which its thank-you toast is checked.
        assertTrue(StubServer.await(() -> feedback.isFinishing()));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(arrived("Works on my phone"));
    }

    @Test
    public void unsentFeedbackFailsAndKeepsTheScreen() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the failure toast must already be showing when submit returns,
        // with no waiting, and the screen must stay open; the saved network is restored
        // afterwards.
        shadowOf(manager).setActiveNetworkInfo(null);
        submit("Sent offline");
        assertEquals("Feedback could not be sent", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        shadowOf(manager).setActiveNetworkInfo(network);

        // StubServer answers /missing with 404, so the refused send must show the same failure
        // toast as the offline one.
        FeedbackRequest.feedbackUrl = FeedbackRequest.feedbackUrl.replace("/feedback", "/missing");
        submit("Refused");
        // The refusal's own toast, after the offline one.
        assertTrue(StubServer.await(() -> ShadowToast.shownToastCount() == 2));
        // The 404 branch records only method and URI, so the exact string can be matched.
        assertTrue(StubServer.received.contains("POST /missing"));
        assertEquals("Feedback could not be sent", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // The URL is static and outlives this test, so it is set back.
        FeedbackRequest.feedbackUrl = FeedbackRequest.feedbackUrl.replace("/missing", "/feedback");
        submit("Sent online");
        assertTrue(StubServer.await(() -> arrived("Sent online")));
        // The text submitted offline must never reach the server later, for example through a
        // queued retry.
        assertFalse(arrived("Sent offline"));
    }
}
