package com.velrilio.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.velrilio.sdk.base.WMAdapterError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroCustomInterstitialAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Before
    public void configNotLoadedYet() throws Exception {
        for (String name : new String[]{"configLoaded", "configRequested"}) {
            Field field = GMMediationAdSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /** Creates the adapter and loads as WindMill does; extras are local extras as key, value, ... */
    private GroCustomInterstitialAdapter load(String adType, String slotId, int biddingType, int fillType, Object... extras) {
        GroCustomInterstitialAdapter adapter = new GroCustomInterstitialAdapter();
        adapter.init("user-7", biddingType, fillType, (event, value) -> events.add(value == null ? event
                : event + " " + (value instanceof WMAdapterError ? ((WMAdapterError) value).getErrorCode() : value)));
        Map<String, Object> localExtra = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            localExtra.put((String) extras[i], extras[i + 1]);
        }
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("adType", adType);
        serverExtra.put("slotId", slotId);
        adapter.loadAd(activity, localExtra, serverExtra);
        return adapter;
    }

    private GroCustomInterstitialAdapter loaded(String adType, String slotId, int biddingType, int fillType, Object... extras) {
        GroCustomInterstitialAdapter adapter = load(adType, slotId, biddingType, fillType, extras);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private static Object slot(GroCustomInterstitialAdapter adapter) throws Exception {
        Field field = adapter.ad.getClass().getDeclaredField(adapter.ad instanceof GroFullVideoAd ? "mFullVideoAd" : "mInterstitialAd");
        field.setAccessible(true);
        return ((GMBaseAd) field.get(adapter.ad)).getAdSlot();
    }

    @Test
    public void fullVideoBidsFillsShowsAndDestroys() {
        GroCustomInterstitialAdapter adapter = loaded("fullVideo", "901024", 1, 0);
        assertTrue(adapter.isReady() && adapter.getNetworkOption().isEmpty());
        adapter.showAd(activity);
        assertEquals("1024", adapter.getNetworkOption().get("adnEcpm"));
        adapter.destroyAd();
        adapter.showAd(activity);
        loaded("fullVideo", "5", 0, 1);
        loaded("fullVideo", "5", 0, 2);
        assertEquals("[biddingPrice 1024.0, loadSuccess, show, playEnd, close, playError 600101, loadSuccess]", events.toString());
    }

    @Test
    public void interactionBidsShowsAndCloses() {
        GroCustomInterstitialAdapter adapter = loaded("interaction", "77", 1, 2);
        adapter.showAd(activity);
        assertEquals("[biddingPrice 77.0, loadSuccess, show, close]", events.toString());
        assertEquals("77", adapter.getNetworkOption().get("adnNetworkRitId"));
    }

    @Test
    public void onlyStringExtrasTurnDirectionAndSoundAndRatioDividesFirst() throws Exception {
        GMAdSlotFullVideo strings = (GMAdSlotFullVideo) slot(loaded("fullVideo", "5", 0, 0, "playDirection", "1", "autoPlayMuted", "0"));
        GMAdSlotFullVideo integers = (GMAdSlotFullVideo) slot(loaded("fullVideo", "5", 0, 0, "playDirection", 1, "autoPlayMuted", 0));
        assertEquals("2 false 1 true", strings.getOrientation() + " " + strings.isMuted() + " " + integers.getOrientation() + " " + integers.isMuted());
        for (String ratio : new String[]{"16:9 528x300", "9:16 300x528", "1:1 300x300"}) {
            GMAdSlotInterstitial slot = (GMAdSlotInterstitial) slot(loaded("interaction", "5", 0, 0, "ratio", ratio.split(" ")[0]));
            assertEquals(ratio, ratio.split(" ")[0] + " " + slot.getWidth() + "x" + slot.getHeight());
        }
    }

    @Test
    public void loadWaitsForTheConfigAndFailuresReachWindMill() {
        GroCustomInterstitialAdapter adapter = load("interaction", "42", 0, 0);
        assertTrue(!adapter.isReady() && events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isReady());

        load("fullVideo", "42", 0, 0).showAd(activity);
        loaded("fullVideo", "no-such-slot", 1, 0).showAd(activity);
        assertEquals("[loadSuccess, playError 600101, loadSuccess, loadFail 20005, playError 600101]", events.toString());
    }
}
