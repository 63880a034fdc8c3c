package net.quadelor.sopadeletras;

/**
 * Posted 4400 ms after a time-up link, so the toast is on screen before b() is called.
 */
class ShowAdOnTimeout implements Runnable{
    // Reference to the webclient
    final net.quadelor.sopadeletras.GameWebViewClient gameWebViewClient;

    // Reference to the web client
    ShowAdOnTimeout(net.quadelor.sopadeletras.GameWebViewClient gameWebViewClient) {
        this.gameWebViewClient=gameWebViewClient;
    }

    public void run() {
      gameWebViewClient.getGame().interstitialAd.b();
    }
}
