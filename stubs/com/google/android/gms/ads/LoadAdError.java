// Plain stand-in for Google Mobile Ads; it does not rebuild it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
