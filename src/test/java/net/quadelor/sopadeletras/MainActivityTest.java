/*
 * Robolectric tests of the intro screen, MainActivity. They cover the delayed page load with its
 * music and ad, and the release of the music when the screen is destroyed. They also cover the
 * WebView's links: intent:juego starts the game, while any other link loads in the view.
 */
package net.quadelor.sopadeletras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    // Starts the app in its host: the intro screen, as the launcher opens it
    @Test
    public void introShowsPageAfterHalfASecondPlaysMusicAndRequestsAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = webView(activity);
        // Nothing is loaded yet, because the page load waits 500 ms.
        assertNull(shadowOf(view).getLastLoadedUrl());
        idle(500);
        assertEquals("file:///android_asset/intro.htm", shadowOf(view).getLastLoadedUrl());
        assertTrue(lastPlayer(R.raw.fondo2).isPlaying());
        assertTrue(activity.interstitialAd.isLoaded());
    }

    // Leaving the intro with back, or a rotation, destroys the screen: its music must be freed
    @Test
    public void destroyReleasesMusic() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer first = lastPlayer(R.raw.fondo2);
        // recreate() destroys the activity and builds a new one, so the first player must end and
        // a fresh one must play.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(lastPlayer(R.raw.fondo2).isPlaying());
    }

    @Test
    public void juegoLinkStartsGameAndShowsAdWhileOtherLinksLoadInView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        final int[] adsClosed = {0};
        // A counting subclass of MainAdListener: it adds one per close and keeps the screen's own
        // handling.
        activity.interstitialAd.setAdListener(new MainAdListener(activity) {
            @Override
            public void onAdClosed() {
                adsClosed[0]++;
                super.onAdClosed();
            }
        });
        WebView view = webView(activity);
        // An ordinary page link is taken over and loaded into the same view.
        assertTrue(send(view, "file:///android_asset/otra.htm"));
        assertEquals("file:///android_asset/otra.htm", shadowOf(view).getLastLoadedUrl());

        assertTrue(send(view, "intent:juego"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer(R.raw.fondo2)).getState());
        assertTrue(activity.isFinishing());
        assertEquals(juego.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, adsClosed[0]);
        // After its ad is shown and closed, another one must be loaded.
        assertTrue(activity.interstitialAd.isLoaded());
        // Runs the rest of the lifecycle so the activity is torn down after the test.
        controller.pause().stop().destroy();
    }
}
