package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.function.Consumer;

/**
 * Stand-in for the GroMore SDK's ad base (ad services are not rebuilt). A load answers on the main
 * looper: a slot id of digits fills, with an eCPM of its last four digits; any other can't be filled.
 * The ad is ready from load until show or destroy; the show eCPM is known after show.
 */
public abstract class GMBaseAd {
    private final String adUnitId;
    private boolean ready;
    private boolean shown;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected void load(Runnable loaded, Consumer<AdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = String.valueOf(adUnitId).matches("\\d+");
            if (ready) {
                loaded.run();
            } else {
                failed.accept(new AdError(20005, "no fill for " + adUnitId));
            }
        });
    }

    protected boolean show() {
        shown = ready;
        ready = false;
        return shown;
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ready || shown ? new GMAdEcpmInfo("pangle", adUnitId, String.valueOf(Long.parseLong(adUnitId) % 10000)) : null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? getBestEcpm() : null;
    }

    public void destroy() {
        ready = false;
        shown = false;
    }
}
