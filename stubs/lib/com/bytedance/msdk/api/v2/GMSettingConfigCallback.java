package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore SDK. */
public interface GMSettingConfigCallback {
    void configLoad();
}
