package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore SDK (ad services are not rebuilt). The mediation config is not loaded at
 * first: the first question about it requests it, and it arrives on the main looper, firing the
 * registered callbacks.
 */
public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static boolean configRequested;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static boolean configLoadSuccess() {
        if (!configRequested) {
            configRequested = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                configLoaded = true;
                for (GMSettingConfigCallback callback : callbacks) {
                    callback.configLoad();
                }
                callbacks.clear();
            });
        }
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        configLoadSuccess();
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
