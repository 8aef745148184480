// Stand-in for the Google Mobile Ads SDK (play-services-ads), not served here: the error a failed
// load reports. The stand-in's loads always succeed, so nothing in it creates one.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
