package com.velrilio.sdk.base;

/** Stand-in for the WindMill SDK; it keeps the code alone. */
public class WMAdapterError {
    private final int errorCode;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
