// Stand-in for Google Mobile Ads (no registry serves it, and there is no ad server here).
package com.google.android.gms.ads;

/**
 * Told on the main thread how an ad load ended.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
