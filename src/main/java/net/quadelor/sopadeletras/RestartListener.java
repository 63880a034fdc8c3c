package net.quadelor.sopadeletras;

import android.content.DialogInterface;
import android.content.Intent;

class RestartListener implements DialogInterface.OnClickListener {
    // Reference for the activity of this listener
    final juego activity;

    /**
     * Create a new listener for restart game buttons, by capturing the
     * activities' reference
     */
    RestartListener(juego game) {
        activity = game;
    }


    /**
     * Restarts the game by finishing the activity and starting it again with its own intent, so
     * the new instance gets the same extras.
     */
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
        activity.interstitialAd.show();
    }
}
