// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (not served):
// the error that every load of this stand-in reports, since it never fills an ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    /** Reports "no fill" to the listener on the main thread, as the SDK answers a load later. */
    static void reportNoFill(final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(noFill()));
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill: ads are not served in this build.", "com.google.android.gms.ads");
    }
}
