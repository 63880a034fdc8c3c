/*
 * Restarts the game screen: shows a long toast, then finishes the juego activity reached through
 * the web client and starts it again with its launching intent.
 */
package net.quadelor.sopadeletras;

import android.content.Intent;
import android.widget.Toast;

class RestartTask implements Runnable {
    // Reference to the webclient
    final juego.GameWebViewClient gameWebViewClient;

    // Reference to the web client
    RestartTask(juego.GameWebViewClient gameWebViewClient) {
        this.gameWebViewClient = gameWebViewClient;
    }

    public void run() {
        Toast.makeText(gameWebViewClient.getGame().getBaseContext(), "THE GAME HAS JUST STARTED AGAIN!!", Toast.LENGTH_LONG).show();

        // The intent is read before finish() so the same one can relaunch the activity.
        final Intent intent = gameWebViewClient.getGame().getIntent();
        gameWebViewClient.getGame().finish();
        gameWebViewClient.getGame().startActivity(intent);

    }
}
