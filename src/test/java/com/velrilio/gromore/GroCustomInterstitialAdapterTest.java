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

    /** Loads as WindMill does; extras are the local extras as key, value, ... */
    private GroCustomInterstitialAdapter load(String adType, String slotId, int biddingType, int fillType, Object... extras) {
        GroCustomInterstitialAdapter adapter = new GroCustomInterstitialAdapter();
        adapter.init("user-7", biddingType, fillType, (event, value) -> events.add(event
                + (value instanceof WMAdapterError ? " " + ((WMAdapterError) value).getErrorCode() : value == null ? "" : " " + value)));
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object slot(GroCustomInterstitialAdapter adapter) throws Exception {
        Field field = adapter.ad.getClass().getDeclaredField(adapter.ad instanceof GroFullVideoAd ? "mFullVideoAd" : "mInterstitialAd");
        field.setAccessible(true);
        return ((GMBaseAd) field.get(adapter.ad)).getAdSlot();
    }

    @Test
    public void fullVideoBidsFillsShowsAndDestroys() {
        GroCustomInterstitialAdapter adapter = load("fullVideo", "901024", 1, 0);
        idle();
        assertTrue(adapter.isReady() && adapter.getNetworkOption().isEmpty());
        adapter.showAd(activity);
        assertEquals("1024", adapter.getNetworkOption().get("adnEcpm"));
        adapter.destroyAd();
        adapter.showAd(activity);
        load("fullVideo", "5", 0, 1);
        load("fullVideo", "5", 0, 2);
        idle();
        assertEquals("[biddingPrice 1024.0, loadSuccess, show, playEnd, close, playError 600101, loadSuccess]", events.toString());
    }

    @Test
    public void interactionBidsShowsAndCloses() {
        GroCustomInterstitialAdapter adapter = load("interaction", "77", 1, 2);
        idle();
        adapter.showAd(activity);
        assertEquals("[biddingPrice 77.0, loadSuccess, show, close]", events.toString());
        assertEquals("77", adapter.getNetworkOption().get("adnNetworkRitId"));
    }

    @Test
    public void onlyStringExtrasTurnDirectionAndSoundAndRatioDividesFirst() throws Exception {
        GroCustomInterstitialAdapter strings = load("fullVideo", "5", 0, 0, "playDirection", "1", "autoPlayMuted", "0");
        GroCustomInterstitialAdapter integers = load("fullVideo", "5", 0, 0, "playDirection", 1, "autoPlayMuted", 0);
        String[] ratios = {"16:9", "9:16", "1:1"};
        List<GroCustomInterstitialAdapter> images = new ArrayList<>();
        for (String ratio : ratios) {
            images.add(load("interaction", "5", 0, 0, "ratio", ratio));
        }
        idle();
        StringBuilder seen = new StringBuilder();
        for (GroCustomInterstitialAdapter video : new GroCustomInterstitialAdapter[]{strings, integers}) {
            seen.append(((GMAdSlotFullVideo) slot(video)).getOrientation()).append(((GMAdSlotFullVideo) slot(video)).isMuted()).append(' ');
        }
        for (GroCustomInterstitialAdapter image : images) {
            seen.append(((GMAdSlotInterstitial) slot(image)).getWidth()).append('x').append(((GMAdSlotInterstitial) slot(image)).getHeight()).append(' ');
        }
        assertEquals("2false 1true 528x300 300x528 300x300 ", seen.toString());
    }

    @Test
    public void loadWaitsForTheConfigAndFailuresReachWindMill() {
        GroCustomInterstitialAdapter adapter = load("interaction", "42", 0, 0);
        load("fullVideo", "no-such-slot", 1, 0).showAd(activity);
        assertTrue(!adapter.isReady() && events.size() == 1);
        idle();
        assertTrue(adapter.isReady());
        assertEquals("[playError 600101, loadSuccess, loadFail 20005]", events.toString());
    }
}
