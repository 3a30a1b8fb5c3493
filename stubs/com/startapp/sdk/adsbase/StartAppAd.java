// Plain stand-in for Start.io (StartApp SDK); it does not rebuild it.
package com.startapp.sdk.adsbase;

import android.content.Context;

/** Every call does nothing: no splash, no automatic interstitial and no ad is shown. */
public class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static boolean showAd(Context context) {
        return false;
    }
}
