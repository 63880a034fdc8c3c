// Stand-in for the ad service's listener: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Told of an interstitial's events. onAdClosed() is called when a shown ad is closed.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
