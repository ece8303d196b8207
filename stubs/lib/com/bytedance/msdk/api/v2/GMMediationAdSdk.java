package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore SDK (ad services are not rebuilt). The mediation config is not loaded
 * at first: the first question about it requests it, and it arrives later on the main looper,
 * firing the registered callbacks once.
 */
public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static boolean configRequested;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static boolean configLoadSuccess() {
        requestConfig();
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        requestConfig();
    }

    private static void requestConfig() {
        if (configRequested) {
            return;
        }
        configRequested = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            for (GMSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
        });
    }
}
