package com.velrilio.sdk.custom;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the WindMill SDK (ad services are not rebuilt): the base of a custom interstitial
 * network. WindMill sets the user id, bidding type and fill type, calls load, show, ready, network
 * option and destroy, and hears the adapter's events (with a price or an error) through its listener.
 */
public abstract class WMCustomInterstitialAdapter {
    public interface Listener {
        void onAdapterEvent(String event, Object value);
    }

    private String userId;
    private int biddingType;
    private int fillType;
    private Listener listener;

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity);

    public abstract boolean isReady();

    public abstract Map<String, Object> getNetworkOption();

    public abstract void destroyAd();

    public void init(String userId, int biddingType, int fillType, Listener listener) {
        this.userId = userId;
        this.biddingType = biddingType;
        this.fillType = fillType;
        this.listener = listener;
    }

    public String getUserId() {
        return userId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public int getFillType() {
        return fillType;
    }

    /** Events: biddingPrice, loadSuccess, loadFail, show, playError, click, close, playEnd. */
    public void callAdEvent(String event, Object value) {
        if (listener != null) {
            listener.onAdapterEvent(event, value);
        }
    }
}
