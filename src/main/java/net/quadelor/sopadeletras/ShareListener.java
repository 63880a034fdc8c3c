package net.quadelor.sopadeletras;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Share button of the result dialog. Sends a fixed plain-text message through the system chooser.
 */
class ShareListener implements DialogInterface.OnClickListener {
    // Reference to the activity
    final juego activity;

    /**
     * Create a new listener for the share game button
     */
    ShareListener(juego game) {
        activity = game;
    }

    // Launch an intent action to share the game
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_SEND with text/plain offers every app that accepts text. The chooser is shown on
        // each call instead of a default app being used.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Te comparto un juego que descargue para android, llamado Letrix Sopa de Letras, Se que te va a gustar, descargalo en este link: https://play.google.com/store/apps/details?id=net.quadelor.sopadeletras");
        intent.putExtra(Intent.EXTRA_SUBJECT, "LetrixSOPA DE LETRAS");
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
