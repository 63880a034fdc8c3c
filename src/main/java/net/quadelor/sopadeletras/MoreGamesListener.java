package net.quadelor.sopadeletras;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * More games button of the result dialog. Opens the store's list of the maker's other games.
 */
class MoreGamesListener implements DialogInterface.OnClickListener {
    // Reference to the activity
    final juego activity;

    /**
     * Create a new listener for the more games button
     */
    MoreGamesListener(juego game) {
        activity = game;
    }

    // Launch an intent action to view the store page
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=net.quadelor")));
    }
}
