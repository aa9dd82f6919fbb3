// A plain stand-in for the Google Mobile Ads SDK class of this name, which is not served here.
// The stand-in loads never fail, so nothing reports one.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
