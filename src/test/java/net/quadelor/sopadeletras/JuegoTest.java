/*
 * Robolectric tests of the game screen, juego, driven the way its page drives it. Links such as
 * intent:ganaste:02:15 are handed to the WebView's client. The tests then check the stored record,
 * the sounds made, the result dialog, toasts, ads and started activities. The main looper is
 * advanced by exact amounts to pin down delays, such as the half second before the page loads.
 * Each test calls start() first, which wraps the ad listener so that every ad close is counted in
 * adsClosed.
 */
package net.quadelor.sopadeletras;

import static app.alert.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest extends AppTest {
    private ActivityController<juego> controller;
    private juego game;
    private WebView view;
    private final int[] adsClosed = {0};

    /**
     * Must run before any send or ad check. It sets up the activity and finds its WebView. It also
     * replaces the interstitial's listener with a GameAdListener subclass that counts each close
     * and still calls the game's own handling.
     */
    private void start() {
        controller = Robolectric.buildActivity(juego.class).setup();
        game = controller.get();
        view = webView(game);
        game.interstitialAd.setAdListener(new GameAdListener(game) {
            @Override
            public void onAdClosed() {
                adsClosed[0]++;
                super.onAdClosed();
            }
        });
    }

    /**
     * The default preferences, where the best time is kept under maxrec as mm:ss text.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void send(String url) {
        // Every game link must be taken over by the client, so shouldOverrideUrlLoading has to
        // return true.
        assertTrue(send(view, url));
    }

    /**
     * Reads the text view containing TU TIEMPO in the newest dialog, which is the body of the
     * result dialog.
     */
    private String resultText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(dialog.getWindow().getDecorView(), TextView.class, "TU TIEMPO").getText().toString();
    }

    @Test
    public void gamePageGetsNoRecordAfterHalfASecondAndMusicLoopsWhileResumed() {
        start();
        idle(500);
        // With no stored record, the page gets maxrec=-:- and fin=1.
        assertEquals("file:///android_asset/index.htm?maxrec=-:-&fin=1", shadowOf(view).getLastLoadedUrl());
        MediaPlayer music = lastPlayer(R.raw.fondo4);
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        controller.pause();
        // Pausing must release the music, leaving its player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void betterTimeIsStoredWithApplauseAndCongratulation() {
        start();
        // With no earlier record, 02:15 counts as a better time and becomes the record.
        send("intent:ganaste:02:15");
        assertEquals("02:15", prefs().getString("maxrec", null));
        assertTrue(lastPlayer(R.raw.aplausos).isPlaying());
        String text = resultText();
        assertTrue(text, text.startsWith("Felicitaciones"));
        assertTrue(text, text.contains("TU TIEMPO: 02:15 Minutos"));
        assertTrue(text, text.contains("TIEMPO RECORD: 02:15 Minutos"));
    }

    @Test
    public void worseTimeKeepsStoredRecordWhichThePageIsGiven() {
        // The stored 01:30 is better than the 02:15 sent below. It must stay, and no applause
        // player may be made.
        prefs().edit().putString("maxrec", "01:30").commit();
        start();
        idle(500);
        assertEquals("file:///android_asset/index.htm?maxrec=01:30&fin=1", shadowOf(view).getLastLoadedUrl());
        send("intent:ganaste:02:15");
        assertEquals("01:30", prefs().getString("maxrec", null));
        assertNull(lastPlayer(R.raw.aplausos));
        String text = resultText();
        assertFalse(text, text.contains("Felicitaciones"));
        assertTrue(text, text.contains("TU TIEMPO: 02:15 Minutos"));
        assertTrue(text, text.contains("TIEMPO RECORD: 01:30 Minutos"));
    }

    @Test
    public void winLinkWithoutTimeShowsAndStoresNothing() {
        start();
        send("intent:ganaste:");
        // An empty time after ganaste: must show no dialog and store nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(prefs().contains("maxrec"));
    }

    /**
     * Wins with 02:15 and runs posted work so the dialog is up. Then it clicks the named button,
     * checks that the dialog closed and returns the next activity the game started.
     */
    private Intent clickResultButton(String text) {
        send("intent:ganaste:02:15");
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), Button.class, text).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void resultDialogOpensStoreSharesAndPlaysAgain() {
        start();
        Intent store = clickResultButton("Mas Juegos");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/search?q=net.quadelor", store.getDataString());

        Intent chooser = clickResultButton("Compartir Juego");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=net.quadelor.sopadeletras"));

        // Playing again must finish this screen and start it anew with an equal intent.
        Intent again = clickResultButton("Jugar Otra Vez");
        assertTrue(game.isFinishing());
        assertTrue(again.filterEquals(game.getIntent()));
    }

    @Test
    public void timeupStopsMusicPlaysBombAndShowsAdAfterToast() {
        start();
        MediaPlayer music = lastPlayer(R.raw.fondo4);
        send("intent:timeup");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertTrue(lastPlayer(R.raw.bomba1).isPlaying());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3 minutos"));
        // The ad follows the toast after 4400 ms: at 4399 ms nothing has closed, and one more
        // millisecond closes it.
        idle(4399);
        assertEquals(0, adsClosed[0]);
        idle(1);
        assertEquals(1, adsClosed[0]);
    }

    @Test
    public void terminoShowsAdThenRestartsGameAfterToast() {
        start();
        send("intent:termino");
        // termino shows its ad at once, while the restart waits 1200 ms.
        assertEquals(1, adsClosed[0]);
        idle(1199);
        assertNull(shadowOf(game).getNextStartedActivity());
        idle(1);
        assertEquals("THE GAME HAS JUST STARTED AGAIN!!", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
        assertTrue(shadowOf(game).getNextStartedActivity().filterEquals(game.getIntent()));
    }

    @Test
    public void adAndUndoLinksShowAdAfterATenthOfASecond() {
        start();
        // Each link takes its own baseline in shown, because the count carries over from the link
        // before.
        for (String link : new String[] {"intent:ad1", "intent:undo"}) {
            int shown = adsClosed[0];
            send(link);
            idle(99);
            assertEquals(link, shown, adsClosed[0]);
            idle(1);
            assertEquals(link, shown + 1, adsClosed[0]);
        }
    }

    @Test
    public void soundLinksPlayTheirSounds() {
        start();
        String[] links = {"intent:bomba", "intent:exito", "intent:circlewon", "intent:crosswon", "intent:empate", "intent:sonidoyupi"};
        // Paired by index with links; circlewon reuses bomba1.
        int[] sounds = {R.raw.bomba1, R.raw.exito, R.raw.bomba1, R.raw.aplausos, R.raw.empate, R.raw.limpio3};
        for (int i = 0; i < links.length; i++) {
            // Each link must make exactly one new player, found at index made, the list size
            // before the send.
            int made = players.size();
            send(links[i]);
            assertEquals(links[i], made + 1, players.size());
            MediaPlayer sound = players.get(made);
            assertEquals(links[i], sounds[i], shadowOf(sound).getSourceResId());
            assertTrue(links[i], sound.isPlaying());
        }
    }

    @Test
    public void resetRestartsMusicAndRestartOpensIntro() {
        start();
        MediaPlayer old = lastPlayer(R.raw.fondo4);
        // reset must end the old music player and start a new, looping one.
        send("intent:reset");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        MediaPlayer music = lastPlayer(R.raw.fondo4);
        assertNotSame(old, music);
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());

        send("intent:restart");
        // restart must open MainActivity, the intro screen.
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
