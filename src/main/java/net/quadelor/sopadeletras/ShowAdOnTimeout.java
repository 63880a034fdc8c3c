package net.quadelor.sopadeletras;

/**
 * Posted 4400 ms after a time-up link, so the toast is on screen before the interstitial is shown.
 */
class ShowAdOnTimeout implements Runnable{
    // Reference to the webclient
    final juego.GameWebViewClient gameWebViewClient;

    // Reference to the web client
    ShowAdOnTimeout(juego.GameWebViewClient gameWebViewClient) {
        this.gameWebViewClient=gameWebViewClient;
    }

    public void run() {
      gameWebViewClient.getGame().interstitialAd.show();
    }
}
