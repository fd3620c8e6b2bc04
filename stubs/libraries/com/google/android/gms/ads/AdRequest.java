// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, whose API with
// nativead / interstitial the registry does not serve: an ad request that carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
