package net.quadelor.sopadeletras;

/**
 * Posted 100 ms after an "ad1" link from the game page. Shows the game's interstitial.
 */
class ShowAdAfterAd1 implements Runnable {
    // Reference to the webclient
    final juego.GameWebViewClient gameWebViewClient;

    // Reference to the web client
    ShowAdAfterAd1(juego.GameWebViewClient gameWebViewClient) {
        this.gameWebViewClient = gameWebViewClient;
    }

    @Override
    public void run() {
        gameWebViewClient.getGame().interstitialAd.show();
    }
}
