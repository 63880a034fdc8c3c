package net.quadelor.sopadeletras;

/**
 * Ad listener for the game screen. onAdClosed() asks the game activity to load the next ad.
 */
class GameAdListener extends com.google.android.gms.ads.AdListener {
    // Reference to the activity
    final juego activity;

    /**
     * Create a new game specific listener that loads the next ad
     */
    GameAdListener(juego game) {
        super();
        activity = game;
    }


    public void onAdClosed() {
        activity.loadAd();
    }
}
