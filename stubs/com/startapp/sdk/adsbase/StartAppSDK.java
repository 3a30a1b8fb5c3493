// Plain stand-in for Start.io (StartApp SDK); it does not rebuild it.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    /** Does nothing: there is no ad network to join. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
