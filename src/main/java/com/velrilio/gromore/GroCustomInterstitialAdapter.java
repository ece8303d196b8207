/*
 * Bridges a GroMore interstitial into the WMCustomInterstitialAdapter base. loadAd picks one of
 * two GroInterstitialAd implementations. This class, as their AdListener, turns each listener call
 * into callAdEvent with a fixed event name. The show, readiness, option and destroy calls go to
 * the current ad when one exists.
 */
package com.velrilio.gromore;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/** WindMill's custom interstitial; serverExtra: GroMore's "slotId", "adType" ("fullVideo", else interaction). */
public class GroCustomInterstitialAdapter extends WMCustomInterstitialAdapter implements GroInterstitialAd.AdListener {
    GroInterstitialAd ad;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // A missing or any other adType picks GroInteractionAd. Each load replaces the held ad
        // object.
        ad = "fullVideo".equals(serverExtra.get("adType")) ? new GroFullVideoAd(this, this) : new GroInteractionAd(this, this);
        // slotId must be a String or the cast throws. localExtra is passed on as clientInfo.
        ad.loadAd(activity, (String) serverExtra.get("slotId"), serverExtra, localExtra);
    }

    @Override
    public void showAd(Activity activity) {
        if (ad == null) {
            // Showing before any load reports a playError event instead of throwing.
            callAdEvent("playError", new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is null when show"));
        } else {
            ad.showAd(activity);
        }
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // Returns a new empty map when no ad has been loaded.
        return ad == null ? new HashMap<>() : ad.getNetworkOption();
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void adapterDidLoadBiddingPriceSuccess(String price) {
        // The price text is passed on unchanged with the event.
        callAdEvent("biddingPrice", price);
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        callAdEvent("loadSuccess", null);
    }

    @Override
    public void onInterstitialAdFailToLoad(WMAdapterError error) {
        callAdEvent("loadFail", error);
    }

    @Override
    public void onInterstitialAdStartPlaying() {
        callAdEvent("show", null);
    }

    @Override
    public void onInterstitialAdFailToPlaying(WMAdapterError error) {
        callAdEvent("playError", error);
    }

    @Override
    public void onInterstitialAdClick() {
        callAdEvent("click", null);
    }

    @Override
    public void onInterstitialAdClose() {
        callAdEvent("close", null);
    }

    @Override
    public void onInterstitialAdPlayEnd() {
        callAdEvent("playEnd", null);
    }
}
