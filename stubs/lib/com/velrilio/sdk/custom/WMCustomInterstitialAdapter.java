package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the WindMill SDK (ad services are not rebuilt): keeps the events the adapter reports. */
public abstract class WMCustomInterstitialAdapter {
    public final List<String> events = new ArrayList<>();
    private String userId;
    private int biddingType;
    private int fillType;

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity);

    public abstract boolean isReady();

    public abstract Map<String, Object> getNetworkOption();

    public abstract void destroyAd();

    public void init(String userId, int biddingType, int fillType) {
        this.userId = userId;
        this.biddingType = biddingType;
        this.fillType = fillType;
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

    public void callAdEvent(String event, Object value) {
        events.add(event + (value instanceof WMAdapterError ? ((WMAdapterError) value).getErrorCode() : value == null ? "" : value));
    }
}
