package com.bytedance.msdk.api;

/** Stand-in for the GroMore SDK (ad services are not rebuilt). */
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
