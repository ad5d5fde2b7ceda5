// Stand-in for the Google Mobile Ads SDK (AdMob): the ad request the app builds and hands to
// loadAd. It carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
