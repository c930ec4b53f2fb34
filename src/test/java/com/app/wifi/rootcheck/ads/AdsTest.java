/*
 * Tests ad loading and remote ad-config handling against StubServer: the menu banner made at app
 * start, a banner handed to a listener, and a fetched config turned into a map and stored under
 * the ADCONFIG preference. It also checks the fallbacks to the stored body or to a default map
 * when fetching or parsing fails. AdConfig keeps its parsed map in the static configCache, so
 * setUp clears it before each test; otherwise a map from an earlier test would answer.
 * StubServer.start also resets AdConfig.configUrl, undoing URL changes made by earlier tests.
 */
package com.app.wifi.rootcheck.ads;

import android.content.Context;
import android.view.View;

import com.app.wifi.rootcheck.util.Logger;
import com.app.wifi.rootcheck.util.PrefsUtil;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import stubs.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HashMap<String, Object> loaded;

    @Before
    public void setUp() throws Exception {
        StubServer.start("stubs/data");
        clearConfigCache();
    }

    private static void clearConfigCache() throws Exception {
        // configCache is a private static field, so it is reached by reflection and set with a
        // null target; null makes the next fetch or read build the map again.
        Field cache = AdConfig.class.getDeclaredField("configCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /**
     * The map expected whenever no usable config exists: key "1" with "fb" and a size of 1.
     */
    private HashMap<String, Object> defaultConfig() {
        HashMap<String, Object> config = new HashMap<>();
        config.put("1", "fb");
        config.put("size", 1);
        return config;
    }

    @Test
    public void appStartLoadsMenuBannerAndInitialisesAdSdk() {
        // The singleton's menu banner must be built with the application context itself, not an
        // activity context.
        assertSame(context, AdManager.getInstance().menuAdView.getContext());
        // Debug logging is switched on before pending main-looper tasks run, so that the
        // SDK-initialisation message written by those tasks can be found under the "RootCheck"
        // tag.
        Logger.setDebug(true);
        shadowOf(getMainLooper()).idle();
        boolean initialised = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RootCheck")) {
            // OR-ing over every entry makes one matching line enough.
            initialised |= item.msg.equals("init sdk success");
        }
        assertTrue(initialised);
    }

    @Test
    public void menuAdHandsTheBannerToItsListener() {
        final View[] banner = new View[1];
        AdLoader.loadMenuAd(context, view -> banner[0] = view);
        // The assert runs without waiting, so the banner must reach the listener during the call;
        // the AdView class shown calls onAdLoaded straight from loadAd.
        assertTrue(banner[0] instanceof AdView);
    }

    @Test
    public void fetchedConfigBecomesAgencyMapAndIsStored() throws Exception {
        AdConfig.fetchConfig(context, config -> loaded = config);
        // fetchConfig answers asynchronously; await runs the main looper until the callback has
        // fired or about ten seconds pass.
        assertTrue(StubServer.await(() -> loaded != null));
        HashMap<String, Object> expected = new HashMap<>();
        expected.put("1", "fb");
        expected.put("2", "admob");
        expected.put("size", 2);
        assertEquals(expected, loaded);
        // The raw response body must be stored unchanged, so it is compared with the file
        // StubServer serves.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/config.json"))), PrefsUtil.getString(context, "ADCONFIG"));
        // The query must carry the app package and version name.
        assertTrue(StubServer.received.contains("GET /config?appname=com.apps.superapp.rootchecker&version=1.0"));
    }

    @Test
    public void failedOrUnparseableFetchAnswersStoredBodyOrDefault() throws Exception {
        // StubServer answers /missing with 404 and an empty body; with nothing stored yet, the
        // callback must get the default map.
        AdConfig.configUrl = AdConfig.configUrl.replace("/config", "/missing");
        AdConfig.fetchConfig(context, config -> loaded = config);
        assertTrue(StubServer.await(() -> loaded != null));
        assertEquals(defaultConfig(), loaded);

        // Without clearing, the default map cached by the first fetch would answer the next one.
        clearConfigCache();
        // With the full config stored, the same failing fetch must answer the parsed stored body,
        // so key "2" maps to "admob".
        PrefsUtil.putString(context, "ADCONFIG", new String(Files.readAllBytes(Paths.get("stubs/data/config.json"))));
        loaded = null;
        AdConfig.fetchConfig(context, config -> loaded = config);
        assertTrue(StubServer.await(() -> loaded != null));
        assertEquals("admob", loaded.get("2"));

        // A body that is not a config leaves the stored one in place.
        clearConfigCache();
        // /app_recomment returns 200 with the recommendations file, a well-formed answer that is
        // not a config.
        AdConfig.configUrl = AdConfig.configUrl.replace("/missing", "/app_recomment");
        loaded = null;
        AdConfig.fetchConfig(context, config -> loaded = config);
        assertTrue(StubServer.await(() -> loaded != null));
        assertEquals("admob", loaded.get("2"));
    }

    @Test
    public void unparseableStoredBodyGivesDefault() throws Exception {
        // Both stored bodies give "algorithms" a string instead of a list, and getConfig must
        // answer the default map rather than throw.
        PrefsUtil.putString(context, "ADCONFIG", "{\"algorithms\": \"not a list\"}");
        assertEquals(defaultConfig(), AdConfig.getConfig(context));
        clearConfigCache();
        PrefsUtil.putString(context, "ADCONFIG", "{\"algorithms\": \"[]\"}");
        assertEquals(defaultConfig(), AdConfig.getConfig(context));
    }
}
