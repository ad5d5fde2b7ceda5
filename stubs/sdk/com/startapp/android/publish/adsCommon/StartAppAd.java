// Stand-in for the StartApp ads SDK: showAd is called on back presses and failed loads. There is
// no ad network here, so it shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
