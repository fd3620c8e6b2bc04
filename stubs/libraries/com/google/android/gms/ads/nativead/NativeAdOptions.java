// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions of the Google Mobile Ads SDK
// (not served): options of a native ad request, none kept.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
