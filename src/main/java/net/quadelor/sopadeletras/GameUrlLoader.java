package net.quadelor.sopadeletras;

import android.webkit.WebView;

class GameUrlLoader implements Runnable{
    final juego activity;
    final WebView webView;

    GameUrlLoader(juego game, WebView webView) {
        this.activity = game;
        this.webView = webView;
    }

    //Load the URL for the game page with the current record
    public void run() {
        // Passes the current record as maxrec along with fin=1. With no stored record, this is the
        // "-:-" set in onCreate.
        webView.loadUrl("file:///android_asset/index.htm?maxrec="+activity.recordTime+"&fin=1");
    }
}
