// Plain stand-in for Google Mobile Ads; it does not rebuild it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
