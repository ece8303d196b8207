/*
 * Abstract interstitial that GroCustomInterstitialAdapter drives: it loads by slot id with both
 * extras maps, shows, reports readiness and options, and is destroyed. Results come back through
 * AdListener, whose calls that adapter maps to WindMill events.
 */
package com.velrilio.gromore;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class GroInterstitialAd {

    public abstract void loadAd(Activity activity, String adnId, Map<String, Object> serverExtra, Map<String, Object> clientInfo);

    public abstract Map<String, Object> getNetworkOption();

    public abstract void showAd(Activity activity);

    public abstract boolean isReady();

    public abstract void destroy();

    public interface AdListener {
        void adapterDidLoadBiddingPriceSuccess(String price);

        void onInterstitialAdLoadSuccess();

        void onInterstitialAdFailToLoad(WMAdapterError error);

        void onInterstitialAdStartPlaying();

        void onInterstitialAdFailToPlaying(WMAdapterError error);

        void onInterstitialAdClick();

        void onInterstitialAdClose();

        void onInterstitialAdPlayEnd();
    }
}
