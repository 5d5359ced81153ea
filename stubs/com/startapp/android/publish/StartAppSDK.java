// Stand-in for the StartApp SDK (no registry serves it, and there is no ad server here).
package com.startapp.android.publish;

/**
 * Return ads never show here, so turning them on or off changes nothing.
 */
public class StartAppSDK {
    public static void enableReturnAds(boolean enable) {
    }
}
