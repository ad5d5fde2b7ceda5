// Stand-in for the Google Mobile Ads SDK (AdMob): the ad lifecycle callbacks the app overrides.
// All are no-ops by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
