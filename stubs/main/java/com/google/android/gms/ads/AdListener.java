// Stand-in for Google Mobile Ads (Play services, not available here): the ad events; override what you need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
