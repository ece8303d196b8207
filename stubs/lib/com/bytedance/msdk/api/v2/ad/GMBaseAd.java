package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.function.Consumer;

/**
 * Stand-in for the GroMore SDK's ad base (ad services are not rebuilt). A load answers on the main
 * looper: a slot id of digits is filled, with an eCPM of its last four digits; any other slot id
 * can't be filled. The ad is ready from load until show or destroy; the show eCPM is known after show.
 */
public abstract class GMBaseAd {
    private final String adUnitId;
    private Object adSlot;
    private boolean ready;
    private boolean shown;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected void load(Object slot, Runnable loaded, Consumer<AdError> failed) {
        adSlot = slot;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches("\\d+")) {
                ready = true;
                loaded.run();
            } else {
                failed.accept(new AdError(AdError.ERROR_CODE_NO_AD, "no fill for " + adUnitId));
            }
        });
    }

    /** Moves a ready ad to shown; false when it isn't ready. */
    protected boolean show() {
        shown = ready;
        ready = false;
        return shown;
    }

    public Object getAdSlot() {
        return adSlot;
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getBestEcpm() {
        if (!ready && !shown) {
            return null;
        }
        String digits = adUnitId.length() > 4 ? adUnitId.substring(adUnitId.length() - 4) : adUnitId;
        return new GMAdEcpmInfo("pangle", adUnitId, String.valueOf(Integer.parseInt(digits)));
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? getBestEcpm() : null;
    }

    public void destroy() {
        ready = false;
        shown = false;
    }
}
