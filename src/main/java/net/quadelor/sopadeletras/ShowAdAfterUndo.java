package net.quadelor.sopadeletras;

/**
 * Posted 100 ms after an "undo" link from the game page. Shows the game's interstitial.
 */
class ShowAdAfterUndo implements Runnable{
    // Reference to the webclient
    final juego.GameWebViewClient gameWebViewClient;

    // Reference to the web client
    ShowAdAfterUndo(juego.GameWebViewClient gameWebViewClient) {
        this.gameWebViewClient = gameWebViewClient;
    }

    @Override
    public void run() {
        gameWebViewClient.getGame().interstitialAd.show();
    }
}
