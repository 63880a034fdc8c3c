package net.quadelor.sopadeletras;

import android.webkit.WebView;

/**
 * Posted from MainActivity.onCreate. Loads the bundled intro page from the app's assets into the
 * given WebView.
 */
class IntroLoader implements Runnable{
    // A reference to the hosting activity
    final MainActivity activity;
    // A reference to the web view
    final WebView webView;

    //A reference to the webview and activity is required to perform this as a runnable
    IntroLoader(MainActivity mainActivity, WebView webView) {
        this.activity = mainActivity;
        this.webView=webView;
    }

    //Load the URL for the intro html
    public void run() {
        webView.loadUrl("file:///android_asset/intro.htm");
    }
}
