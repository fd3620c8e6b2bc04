// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (not served):
// the app's callbacks for a banner or native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
