package net.quadelor.sopadeletras;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Intro screen: shows intro.htm in a WebView, plays background music and loads an interstitial ad.
 */
public class MainActivity extends Activity {

    /**
     * Handles the links of the intro page
     */
    private class MainWebViewClient extends WebViewClient {

        /**
         * Handle intent links and load any other URL in the view
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Check if called is an intent
            if (url.toLowerCase().startsWith("intent:")) {
                // Any exception while handling the link is logged, and the link is still reported
                // as handled.
                try {
                        //Does the intent ask to start the game ?
                        if (url.toLowerCase().contains("juego")) {
                            // Pending tasks on this activity's handler are dropped and the music
                            // released before finishing. The intro loader posted in onCreate uses
                            // its own Handler and is not cleared here.
                            MainActivity.this.handler.removeCallbacksAndMessages(null);
                            MainActivity.this.releaseMediaPlayer();
                            MainActivity.this.finish();
                            MainActivity.this.startActivity(new Intent(MainActivity.this.getBaseContext(), juego.class));
                            interstitialAd.show();
                        }
                } catch (Exception e) {
                    Log.d("JSLogs", "Webview Error:" + e.getMessage());
                }
            }
            //Any other link is loaded in the view
            else {
                view.loadUrl(url);
            }
            // Every URL is handled here, so the WebView never loads one on its own.
            return true;
        }
    }

    private MediaPlayer mediaPlayer;

    // Advertisement Code
    InterstitialAd interstitialAd;
    // Handler Used for delayed events
    final Handler handler = new Handler();

    /**
     * Called from onCreate and again from MainAdListener.onAdClosed(), so each call starts a new request.
     */
    final void loadAd() {
        // Create an ad request. The test device id placeholder is to be
        // replaced with the id shown in logcat.
        //TODO: Add your device ID when in testing
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        // Load the next interstitial.
        AdRequest request=adRequestBuilder.build();
        interstitialAd.loadAd(request);
    }

    public void releaseMediaPlayer() {
        mediaPlayer.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
    }

    /**
     * Create the webview to be used by the app, as well as any advertising or
     * sounds
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize Advertisement Objects
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new MainAdListener(MainActivity.this));
        // The ad starts loading before the layout is built.
        loadAd();


        //Initialize Layout
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // This web view shows the intro page
        final WebView menu = new WebView(this);
        menu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        menu.setWebViewClient(new MainWebViewClient());
        WebSettings webSettings = menu.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        layout.addView(menu);
        setContentView(layout);

        //Display the intro page
        new Handler().postDelayed(new IntroLoader(MainActivity.this, menu), 500);

        // Created once per activity. releaseMediaPlayer frees it when the game is started or the
        // screen is destroyed.
        mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.fondo2);
        mediaPlayer.start();

    }
}
