// Stand-in for the ad service's interstitial: no ad is fetched or drawn. A loaded request counts
// as an ad ready to show, and showing one uses it up and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private AdRequest loadedRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }

    // Whether an ad is loaded
    public boolean isLoaded() {
        return loadedRequest != null;
    }

    // Shows the loaded ad, if any: it is used up and the listener hears that it was closed
    public void show() {
        if (loadedRequest == null) {
            return;
        }
        loadedRequest = null;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
