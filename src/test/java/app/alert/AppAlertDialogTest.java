/*
 * Robolectric tests that drive an AppAlertDialog built through its Builder on a real activity.
 * Views are found by type and text, because the controller gives them no ids. Each test shows a
 * dialog and idles the main looper so posted work runs. It then checks the content, the which
 * value the listener receives, and that the dialog closed.
 */
package app.alert;

import static app.alert.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppAlertDialogTest {
    private Activity activity;
    /**
     * A one-slot array so the lambdas can record the last which value they got. JUnit makes a new
     * test instance per test, so the slot starts at 0 each time.
     */
    private final int[] clicked = {0};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper after show() lets posted window work finish before the views are
     * searched.
     */
    private AppAlertDialog show(AppAlertDialog.Builder builder) {
        AppAlertDialog dialog = builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTitleMessageAndListAndRowTapCallsListenerThenCloses() {
        AppAlertDialog dialog = show(new AppAlertDialog.Builder(activity)
                .setTitle("Titulo")
                .setMessage("Mensaje")
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"uno", "dos"}),
                        (d, which) -> clicked[0] = which));
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, TextView.class, "Titulo"));
        assertNotNull(find(root, TextView.class, "Mensaje"));
        // A null text matches the first ListView by type alone.
        ListView list = find(root, ListView.class, null);
        assertEquals(2, list.getAdapter().getCount());

        // Called while the dialog is shown, so the existing title view must change in place.
        dialog.setTitle("Otro");
        assertNotNull(find(root, TextView.class, "Otro"));

        // Clicks row index 1 with id 1. The listener should receive which 1, and the dialog should
        // then dismiss.
        list.performItemClick(null, 1, 1);
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachButtonCallsItsListenerWithItsWhichThenCloses() {
        DialogInterface.OnClickListener listener = (d, which) -> clicked[0] = which;
        AppAlertDialog.Builder builder = new AppAlertDialog.Builder(activity)
                .setPositiveButton("Si", listener)
                .setNegativeButton("No", listener)
                .setNeutralButton("Luego", listener);
        String[] texts = {"Si", "No", "Luego"};
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < texts.length; i++) {
            // The same builder makes a fresh dialog on each pass, because each click closes the
            // dialog before it.
            AppAlertDialog dialog = show(builder);
            find(dialog.getWindow().getDecorView(), Button.class, texts[i]).performClick();
            // The listener is shared, so only the which value tells the buttons apart. For
            // example, "No" must give BUTTON_NEGATIVE.
            assertEquals(which[i], clicked[0]);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backClosesOnlyACancelableDialog() {
        // With setCancelable(false), the dialog must stay up after back.
        AppAlertDialog fixed = show(new AppAlertDialog.Builder(activity).setMessage("Fijo").setCancelable(false));
        pressBack(fixed);
        assertTrue(fixed.isShowing());

        AppAlertDialog cancelable = show(new AppAlertDialog.Builder(activity).setMessage("Libre"));
        pressBack(cancelable);
        assertFalse(cancelable.isShowing());
    }

    private static void pressBack(AppAlertDialog dialog) {
        // Sends both the down and up events, as a real key press does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
