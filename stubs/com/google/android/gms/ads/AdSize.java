// Plain stand-in for Google Mobile Ads; it does not rebuild it.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner height in dp. */
public final class AdSize {

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    int getHeight() {
        return height;
    }

    /** A banner height between 50 and 90 dp for the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, Math.round(width / 6.4f))));
    }
}
