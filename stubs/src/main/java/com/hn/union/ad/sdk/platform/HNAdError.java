/*
 * Stand-in for the ad SDK (served by no registry): why an ad could not be loaded or shown.
 */
package com.hn.union.ad.sdk.platform;

public class HNAdError {

    private final int code;
    private final String message;

    public HNAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + code + ", message=" + message + "}";
    }
}
