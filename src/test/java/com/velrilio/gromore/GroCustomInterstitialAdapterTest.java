package com.velrilio.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroCustomInterstitialAdapterTest {
    private static final String PLAY_ERROR = "playError 600101";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final WMCustomInterstitialAdapter.Listener recorder = (event, value) -> events.add(value == null ? event
            : event + " " + (value instanceof WMAdapterError ? ((WMAdapterError) value).getErrorCode() : value));

    @Before
    public void configNotLoadedYet() throws Exception {
        for (String name : new String[]{"configLoaded", "configRequested"}) {
            Field field = GMMediationAdSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /** Loads as WindMill does, with extras given as key, value, ... */
    private GroCustomInterstitialAdapter load(String adType, String slotId, int biddingType, int fillType, Object... extras) {
        GroCustomInterstitialAdapter adapter = new GroCustomInterstitialAdapter();
        adapter.init("user-7", biddingType, fillType, recorder);
        Map<String, Object> localExtra = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            localExtra.put((String) extras[i], extras[i + 1]);
        }
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("adType", adType);
        serverExtra.put("slotId", slotId);
        adapter.loadAd(activity, localExtra, serverExtra);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private static Object slot(GroCustomInterstitialAdapter adapter) throws Exception {
        Field field = adapter.ad.getClass().getDeclaredField(adapter.ad instanceof GroFullVideoAd ? "mFullVideoAd" : "mInterstitialAd");
        field.setAccessible(true);
        return ((GMBaseAd) field.get(adapter.ad)).getAdSlot();
    }

    @Test
    public void fullVideoLoadsBidsShowsAndDestroys() {
        GroCustomInterstitialAdapter adapter = load("fullVideo", "901024", 1, 0);
        assertEquals(Arrays.asList("biddingPrice 1024.0", "loadSuccess"), events);
        assertTrue(adapter.isReady());
        assertTrue(adapter.getNetworkOption().isEmpty());

        adapter.showAd(activity);
        assertEquals(Arrays.asList("show", "playEnd", "close"), events.subList(2, 5));
        assertEquals("1024", adapter.getNetworkOption().get("adnEcpm"));
        assertFalse(adapter.isReady());

        adapter.destroyAd();
        adapter.showAd(activity);
        assertEquals(PLAY_ERROR, events.get(5));
        assertTrue(adapter.getNetworkOption().isEmpty());
    }

    @Test
    public void interactionLoadsBidsShowsAndCloses() {
        GroCustomInterstitialAdapter adapter = load("interaction", "77", 1, 2);
        adapter.showAd(activity);
        assertEquals(Arrays.asList("biddingPrice 77.0", "loadSuccess", "show", "close"), events);
        assertEquals("77", adapter.getNetworkOption().get("adnNetworkRitId"));
    }

    @Test
    public void fullVideoFillTypePicksTheSuccessEvent() {
        load("fullVideo", "5", 0, 1);
        assertEquals(Arrays.asList("loadSuccess"), events);
        assertTrue(load("fullVideo", "5", 0, 2).isReady());
        assertEquals(1, events.size());
    }

    @Test
    public void onlyStringValuesTurnDirectionAndSound() throws Exception {
        GMAdSlotFullVideo slot = (GMAdSlotFullVideo) slot(load("fullVideo", "5", 0, 0, "playDirection", "1", "autoPlayMuted", "0"));
        assertEquals(2, slot.getOrientation());
        assertFalse(slot.isMuted());
        slot = (GMAdSlotFullVideo) slot(load("fullVideo", "5", 0, 0, "playDirection", 1, "autoPlayMuted", 0));
        assertEquals(1, slot.getOrientation());
        assertTrue(slot.isMuted());
    }

    @Test
    public void ratioGivesImageSizeWithIntegerDivision() throws Exception {
        String[][] cases = {{"16:9", "528x300"}, {"9:16", "300x528"}, {"1:1", "300x300"}};
        for (String[] c : cases) {
            GMAdSlotInterstitial slot = (GMAdSlotInterstitial) slot(load("interaction", "5", 0, 0, "ratio", c[0]));
            assertEquals(c[0], c[1], slot.getWidth() + "x" + slot.getHeight());
        }
    }

    @Test
    public void loadWaitsForTheConfig() {
        GroCustomInterstitialAdapter adapter = new GroCustomInterstitialAdapter();
        adapter.init("user-7", 0, 0, recorder);
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("slotId", "42");
        adapter.loadAd(activity, null, serverExtra);
        assertFalse(adapter.isReady());
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isReady());
        assertEquals(Arrays.asList("loadSuccess"), events);
    }

    @Test
    public void failuresAtLoadAndShow() {
        GroCustomInterstitialAdapter notLoaded = new GroCustomInterstitialAdapter();
        notLoaded.init("user-7", 0, 0, recorder);
        notLoaded.showAd(activity);
        load("fullVideo", "no-such-slot", 1, 0).showAd(activity);
        load("interaction", "no-such-slot", 0, 0).showAd(activity);
        assertEquals(Arrays.asList(PLAY_ERROR, "loadFail 20005", PLAY_ERROR, "loadFail 20005", PLAY_ERROR), events);
    }
}
