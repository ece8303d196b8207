/*
 * Checks how GroCustomInterstitialAdapter reports bids, fills, shows and failures against
 * GMMediationAdSdk and the ad classes, whose loads answer on the main looper. load builds and
 * loads an adapter with adType and slotId as server extras, idle runs the looper so those answers
 * arrive, and each test compares the adapter's events list as text. Slot 901024 bids 901024 %
 * 10000 = 1024, and a slot id with non-digits fails with 20005.
 */
package com.velrilio.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroCustomInterstitialAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void configNotLoadedYet() throws Exception {
        // These flags are static and outlive a test in the same JVM, so they are reset here, which
        // makes every test's first load wait for the config again.
        for (String name : new String[]{"configLoaded", "configRequested"}) {
            Field field = GMMediationAdSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /** Loads as WindMill does; GroMore answers on the next idle. */
    private GroCustomInterstitialAdapter load(String adType, String slotId, int biddingType, int fillType, Object... extras) {
        GroCustomInterstitialAdapter adapter = new GroCustomInterstitialAdapter();
        adapter.init("user-7", biddingType, fillType);
        Map<String, Object> localExtra = new HashMap<>();
        // extras are name and value pairs, so an odd count fails with an index error.
        for (int i = 0; i < extras.length; i += 2) {
            localExtra.put((String) extras[i], extras[i + 1]);
        }
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("adType", adType);
        serverExtra.put("slotId", slotId);
        adapter.loadAd(activity, localExtra, serverExtra);
        return adapter;
    }

    private static GroCustomInterstitialAdapter idle(GroCustomInterstitialAdapter adapter) {
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void fullVideoBidsFillsByTypeShowsAndDestroys() {
        GroCustomInterstitialAdapter adapter = idle(load("fullVideo", "901024", 1, 0));
        assertTrue(adapter.isReady() && adapter.getNetworkOption().isEmpty());
        adapter.showAd(activity);
        assertEquals("1024", adapter.getNetworkOption().get("adnEcpm"));
        adapter.destroyAd();
        adapter.showAd(activity);
        assertEquals("[biddingPrice1024.0, loadSuccess, show, playEnd, close, playError600101]", adapter.events.toString());
        // With fillType 1, loadSuccess is recorded before any idle; with fillType 2 and no
        // bidding, nothing is recorded even after idling. That idle also runs onLoad's pending
        // load, which adds no second event.
        GroCustomInterstitialAdapter onLoad = load("fullVideo", "5", 0, 1);
        GroCustomInterstitialAdapter never = idle(load("fullVideo", "5", 0, 2));
        assertEquals("[loadSuccess] []", onLoad.events + " " + never.events);
    }

    @Test
    public void interactionBidsShowsAndCloses() {
        GroCustomInterstitialAdapter adapter = idle(load("interaction", "77", 1, 2));
        adapter.showAd(activity);
        assertEquals("[biddingPrice77.0, loadSuccess, show, close]", adapter.events.toString());
    }

    @Test
    public void loadWaitsForTheConfigAndFailuresReachWindMill() {
        // Neither load can finish before the config arrives; one idle runs the config post and
        // then the load posts it triggers. unfilled is shown before that idle, so playError comes
        // before its loadFail.
        GroCustomInterstitialAdapter adapter = load("interaction", "42", 0, 0);
        GroCustomInterstitialAdapter unfilled = load("fullVideo", "no-such-slot", 1, 0);
        unfilled.showAd(activity);
        assertTrue(!adapter.isReady() && adapter.events.isEmpty());
        assertTrue(idle(adapter).isReady());
        assertEquals("[loadSuccess] [playError600101, loadFail20005]", adapter.events + " " + unfilled.events);
    }
}
