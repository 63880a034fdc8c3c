/*
 * Lays out an alert dialog's content in code and wires up its clicks and keys. AlertParams gathers
 * the settings, and apply() copies them into the controller's fields. That copy must come before
 * setUpContent(), because setUpContent() reads those fields once. It builds a vertical
 * LinearLayout holding the title, then an optional message in a ScrollView, an optional custom
 * view, an optional list and up to three buttons, and makes that layout the window's content.
 * setTitle() works before or after the layout exists: before, it only stores the text; after, it
 * also updates the title view. The key methods forward events to the message's scroll view when
 * there is one.
 */
package app.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the content of an AppAlertDialog on its window: icon and title, the message in a scroll
 * view, a custom view, a list and up to three buttons. Plain views made in code.
 */
public class DialogController {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private View view;
    private ListAdapter adapter;
    private DialogInterface.OnClickListener adapterClickListener;
    /**
     * Index 0 is positive, 1 negative and 2 neutral. setUpContent pairs each index with the
     * BUTTON_ constant at the same position, so these arrays and that table must keep one order. A
     * null text at an index means that button is left out.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    /**
     * Stays null until setUpContent runs, so a title set before that is only stored, not shown.
     */
    private TextView titleView;
    /**
     * Stays null when no message was set, and then onKeyDown and onKeyUp return false.
     */
    private ScrollView scrollView;

    /**
     * Settings collected by AppAlertDialog.Builder, handed to the controller by apply().
     */
    public static class AlertParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public View view;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener adapterClickListener;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;

        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * Writes every content field of the controller, nulls included. Calling it again therefore
         * replaces earlier settings rather than merging with them.
         */
        public void apply(DialogController controller) {
            controller.title = title;
            controller.message = message;
            controller.icon = icon;
            controller.view = view;
            controller.adapter = adapter;
            controller.adapterClickListener = adapterClickListener;
            // Shown in this order: positive, negative, neutral
            controller.buttonTexts[0] = positiveButtonText;
            controller.buttonListeners[0] = positiveButtonListener;
            controller.buttonTexts[1] = negativeButtonText;
            controller.buttonListeners[1] = negativeButtonListener;
            controller.buttonTexts[2] = neutralButtonText;
            controller.buttonListeners[2] = neutralButtonListener;
        }
    }

    public DialogController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /**
     * Puts the content on the window. Each list row and button closes the dialog after its
     * listener has run.
     */
    public void setUpContent() {
        // Children are added top to bottom in the order below, and that is also their order on
        // screen.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(20);
        // The icon sits to the left of the title text; a null icon draws nothing there.
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // Goes through setTitle so its visibility rule applies: the title view is GONE only when
        // both the title and the icon are null.
        setTitle(title);
        content.addView(titleView);

        // The scroll view is made only here, so key forwarding works only when a message was set.
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            scrollView = new ScrollView(context);
            scrollView.addView(messageView);
            content.addView(scrollView);
        }
        if (view != null) {
            content.addView(view);
        }
        if (adapter != null) {
            ListView listView = new ListView(context);
            listView.setAdapter(adapter);
            // position is the row index and is passed as which. For example, tapping the second
            // row gives which 1. The dialog is dismissed even when no listener was set.
            listView.setOnItemClickListener((parent, row, position, id) -> {
                if (adapterClickListener != null) {
                    adapterClickListener.onClick(dialog, position);
                }
                dialog.dismiss();
            });
            content.addView(listView);
        }

        // Maps an array index to a dialog button id, in the order apply() uses. For example, index
        // 1 becomes BUTTON_NEGATIVE.
        final int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < which.length; i++) {
            if (buttonTexts[i] == null) {
                continue;
            }
            // Copied into finals so each lambda keeps its own listener and which value instead of
            // reading the loop index later.
            final DialogInterface.OnClickListener listener = buttonListeners[i];
            final int buttonWhich = which[i];
            Button button = new Button(context);
            button.setText(buttonTexts[i]);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, buttonWhich);
                }
                dialog.dismiss();
            });
            content.addView(button);
        }

        // Replaces the window's content, so calling setUpContent again builds a fresh set of
        // views.
        window.setContentView(content);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // Example: a null title with a non-null icon keeps the view VISIBLE, showing the icon
            // alone.
            titleView.setVisibility(title == null && icon == null ? View.GONE : View.VISIBLE);
        }
    }

    // The message's scroll view takes arrow and page keys
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // executeKeyEvent returns true when the scroll view acted on the key, so true here tells
        // the caller the key was used.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Forwards key releases to the scroll view in the same way.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }
}
