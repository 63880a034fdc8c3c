package net.quadelor.sopadeletras;

/**
 * Ad listener for the intro screen. onAdClosed() requests the next ad through the activity's loadAd.
 */
class MainAdListener extends com.google.android.gms.ads.AdListener {
    // Reference to the activity
    final MainActivity activity;

    /**
     * Initialise a new listener with the host activity's reference
     */
    MainAdListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
