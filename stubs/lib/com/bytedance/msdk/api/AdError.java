package com.bytedance.msdk.api;

/** Stand-in for the GroMore SDK (not served by a registry): an ad error with its code and message. */
public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;
    public static final int ERROR_CODE_SHOW_FAIL = 40001;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
