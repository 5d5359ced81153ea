// Stand-in for Google Mobile Ads (no registry serves it, and there is no ad server here).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad; none ever loads, so there is never one to show.
 */
public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context) {
    }

    public void show() {
    }
}
