package net.quadelor.sopadeletras;

import app.alert.AppAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Game screen: hosts index.htm in a WebView and reacts to intent: links from the page with sounds,
 * ads and the record dialog. The best time is kept in shared preferences under "maxrec".
 */
public class juego extends Activity {


    @Override
    protected void onPause() {
        super.onPause();

        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mediaPlayer = MediaPlayer.create(juego.this, R.raw.fondo4);
        // Looping keeps the background track going until the next pause or release.
        mediaPlayer.setLooping(true); // Set looping
        mediaPlayer.start();
    }

    /**
     * Show the result dialog with the given message
     */
    private void showResultDialog(String message) {
        // All three buttons are always offered, and the dialog cannot be closed with back or an
        // outside touch.
        AppAlertDialog.Builder builder = new AppAlertDialog.Builder(this);
        builder.setTitle(message);
        // The user cannot cancel out of the dialog
        if (gameFinished == 1) {
            builder.setCancelable(false);
        }
        builder.setCancelable(false);
        builder.setNeutralButton("Jugar Otra Vez", new RestartListener(juego.this));
        builder.setPositiveButton("Mas Juegos", new MoreGamesListener(juego.this));
        builder.setNegativeButton("Compartir Juego", new ShareListener(juego.this));
        builder.create().show();
    }

    /**
     * Handles the links of the game page
     */
    class GameWebViewClient extends WebViewClient {

        private GameWebViewClient() {
        }

        // The activity hosting this client
        juego getGame() {
            return juego.this;
        }

        // Intent links are handled here, any other link is loaded in the view
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //If the called URL is an intent
            if (url.toLowerCase().startsWith("intent:")) {
                // Any exception, such as a ganaste link with no digits, is logged, and the link is
                // still treated as handled.
                try {
                    // Was it a BOMBA ?
                    if (url.toLowerCase().contains("bomba")) {
                        effectPlayer = MediaPlayer.create(getBaseContext(), R.raw.bomba1);
                        effectPlayer.setOnCompletionListener(MediaPlayer::release);
                        effectPlayer.start();

                        interstitialAd.show();

                    }
                    // Was it a success ?
                    if (url.toLowerCase().contains("exito")) {
                        effectPlayer = MediaPlayer.create(getBaseContext(), R.raw.exito);
                        effectPlayer.setOnCompletionListener(MediaPlayer::release);
                        effectPlayer.start();
                    }
                    // Did the time just Run out ?
                    if (url.toLowerCase().contains("timeup")) {
                        releaseMusic();
                        effectPlayer = MediaPlayer.create(getBaseContext(), R.raw.bomba1);
                        effectPlayer.setOnCompletionListener(MediaPlayer::release);
                        effectPlayer.start();
                        Toast.makeText(getBaseContext(), "PERDISTE PORQUE SE ACABO EL TIEMPO !! Tienes que encontrar todas las bombas en menos de 3 minutos", Toast.LENGTH_LONG).show();
                        ShowAdOnTimeout showAdOnTimeout = new ShowAdOnTimeout(GameWebViewClient.this);
                        // Show the ad once the toast has had time to be read
                        handler.postDelayed(showAdOnTimeout, 4400);
                    }
                    // Termina el juego en si. El usuario decidio terminar el juego
                    if (url.toLowerCase().contains("termino")) {
                        interstitialAd.show();
                        RestartTask restartTask = new RestartTask(GameWebViewClient.this);
                        // The restart runs 1200 ms after the ad call above.
                        handler.postDelayed(restartTask, 1200);
                    }
                    // Did circle win ?
                    if (url.toLowerCase().contains("circlewon")) {
                        releaseMusic();
                        effectPlayer = MediaPlayer.create(getBaseContext(), R.raw.bomba1);
                        effectPlayer.setOnCompletionListener(MediaPlayer::release);
                        effectPlayer.start();
                    }
                    // Did cross win ?
                    if (url.toLowerCase().contains("crosswon")) {
                        releaseMusic();
                        effectPlayer = MediaPlayer.create(getBaseContext(), R.raw.aplausos);
                        effectPlayer.setOnCompletionListener(MediaPlayer::release);
                        effectPlayer.start();
                    }
                    // Is it a draw ?
                    if (url.toLowerCase().contains("empate")) {
                        releaseMusic();
                        effectPlayer = MediaPlayer.create(getBaseContext(), R.raw.empate);
                        effectPlayer.setOnCompletionListener(MediaPlayer::release);
                        effectPlayer.start();

                    }
                    // Is the game telling us it is time to show an ad?
                    if (url.toLowerCase().contains("ad1")) {
                        ShowAdAfterAd1 task = new ShowAdAfterAd1(GameWebViewClient.this);
                        // Posted 100 ms later instead of being run inside this callback.
                        handler.postDelayed(task, 100);
                    }
                    // Is the game telling us it is time to show an ad?
                    if (url.toLowerCase().contains("undo")) {
                        ShowAdAfterUndo task = new ShowAdAfterUndo(GameWebViewClient.this);
                        handler.postDelayed(task, 100);
                    }
                    // Wants to go back to the intro ?
                    if (url.toLowerCase().contains("restart")) {
                        // The intro screen is started on top, and this activity is not finished
                        // here.
                        startActivity(new Intent(getBaseContext(), MainActivity.class));

                    }
                    // Restart the background music
                    if (url.toLowerCase().contains("reset")) {
                        restartMusic();

                    }
                    // Play the sonidoyupi sound
                    if (url.toLowerCase().contains("sonidoyupi")) {
                        sfxPlayer = MediaPlayer.create(getBaseContext(), R.raw.limpio3);
                        sfxPlayer.setOnCompletionListener(MediaPlayer::release);
                        sfxPlayer.start();
                    }
                    // Did the user win ?
                    if (url.toLowerCase().contains("ganaste")) {
                       // The background music is stopped and freed. A fresh player is left in the
                       // field so that later release calls in onPause, releaseMusic or
                       // restartMusic still have an object to act on.
                       try {
                           if (mediaPlayer != null) {
                               if (mediaPlayer.isPlaying())
                                   mediaPlayer.stop();
                           }
                           mediaPlayer.release();
                           mediaPlayer = null;
                           mediaPlayer = new MediaPlayer();
                       } catch (Exception e) {
                           e.printStackTrace();
                           System.out.println("I can't believe you get here !");
                       }
                       interstitialAd.show();
                        // Worked example: "intent:ganaste:02:15" leaves "02:15", whose digits
                        // "0215" give 215.
                        url = url.replace("intent:ganaste:", "");
                        String timeDigits = url.replaceAll("[^0-9]", "");
                        // No digits, or more than an int holds, throws and ends up in the catch
                        // below.
                        int thisTimeResult = Integer.parseInt(timeDigits);
                        // Reset vars
                        resultMessage = "";
                        // Retrieve the system's current maximum record
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        recordTime = prefs.getString("maxrec", "");
                        // An empty stored record becomes "60000", so any result below 60000 counts
                        // as a new record.
                        if (recordTime.length() < 1) {
                            //TODO: This is a dirty hack to force an initial value. We need to make sure some initial record is set
                            recordTime = "60000";
                        }
                        // The record without :
                        String recordDigits = recordTime.replaceAll("[^0-9]", "");
                        // Set value for recordTime number
                        recordValue = Integer.parseInt(recordDigits);
                        // Check if the user has just broken the record
                        if (thisTimeResult < recordValue) {
                            // Format the new record time
                            recordTime = String.valueOf(thisTimeResult);
                            recordTime = recordTime.replace(":", "");

                            if (recordTime.length() == 1) {
                                recordTime = "00:0" + recordTime;
                            }
                            if (recordTime.length() == 2) {
                                recordTime = "00:" + recordTime;
                            }
                            if (recordTime.length() > 2) {
                                recordTime = recordTime.substring(0, recordTime.length() - 3) + ":" + recordTime.substring(recordTime.length() - 2);
                            }
                            //Update stored record
                            editor.putString("maxrec", url);
                            editor.apply();
                            //Update result message to celebrate
                            resultMessage = "Felicitaciones Haz Hecho un Nuevo Record !! \n\n";

                            //Update the value stored in the record time
                            recordTime = url;
                        }
                        // Hooray!
                        if (resultMessage.length() > 1) {
                            applausePlayer = MediaPlayer.create(getBaseContext(), R.raw.aplausos);
                            applausePlayer.setOnCompletionListener(MediaPlayer::release);
                            applausePlayer.start();
                        }
                        // No record stored yet
                        if (recordTime.equals("60000")) {
                            recordTime = "(Aun No Hay)";
                        }

                        // Display the results to the player in a plain app alert
                        gameFinished = 1;
                        //Append the final results
                        showResultDialog(resultMessage + "TU TIEMPO: " + url + " Minutos\n\n" + "TIEMPO RECORD: " + recordTime + " Minutos");

                    }
                } catch (Exception e) {
                    Log.d("JSLogs", "Webview Error:" + e.getMessage());
                }
            }
            // This is a link to a webpage
            else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    // Advertisement Object
    InterstitialAd interstitialAd;
    // Handler used for delayed tasks
    final Handler handler= new Handler();
    // Indicate finished State to preent player from closing alert dialogs
    int gameFinished = 0;
    // Record Memory
    String recordTime = "";
    int recordValue = 0;

    String resultMessage="";

    /**
     * Load a fullscreen web view that embeds the game on it and provides the
     * appropriate event listeners to handle interaction between the web ui and
     * the app's code
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the stored record time
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();
        recordTime = prefs.getString("maxrec", "");
        // With no stored record, the page is given "-:-" as maxrec.
        if (recordTime.length() < 1) {
          recordTime="-:-";
        }

        // Initialize Ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new GameAdListener(juego.this));
        loadAd();

        //Initialize Layout
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The content view is set before the WebView is added. The page itself loads 500 ms later
        // through GameUrlLoader.
        setContentView(layout);

        //Initialize WebView
        final WebView game = new WebView(this);
        game.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        game.setWebViewClient(new GameWebViewClient());
        WebSettings webSettings = game.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        //Load the main URL a little bit in the future
        new Handler().postDelayed(new GameUrlLoader(juego.this, game), 500);
        layout.addView(game);

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }


    /**
     * Frees the background player without making a new one. restartMusic or onResume makes the
     * next.
     */
    public void releaseMusic() {
        mediaPlayer.release();
    }


    /**
     * Replaces the background player with a new looping one, releasing the old one first.
     */
    public void restartMusic() {
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(juego.this, R.raw.fondo4);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
    private MediaPlayer mediaPlayer;
    private MediaPlayer sfxPlayer;
    private MediaPlayer effectPlayer;
    private MediaPlayer applausePlayer;



    /**
     * Same request as in MainActivity. GameAdListener calls it again from onAdClosed().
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

}
