/*
 * Builds a themed alert dialog with a fluent Builder: each setter stores a title, message, icon,
 * view, list adapter, one of three buttons, or cancel and key settings in a
 * DialogController.AlertParams tied to a themed context, and create() applies them to a new
 * dialog's controller before setting its cancel, dismiss and key listeners. The dialog lets the
 * controller set up content in onCreate and handle key events first, falling back to Dialog only
 * when the controller returns false. Title changes go to both Dialog and the controller.
 */
package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

public class AppAlertDialog extends Dialog implements DialogInterface {
    private final DialogController controller;

    public static class Builder {
        private final DialogController.AlertParams params;
        private final int themeResId;

        public Builder(Context context) {
            // Passing 0 makes the resolver look up the context theme's alertDialogTheme, and that
            // resolved id, not 0, becomes the stored themeResId.
            this(context, resolveDialogTheme(context, 0));
        }

        public Builder(Context context, int themeResId) {
            // The wrapper always gets a resolved theme, while this constructor stores the raw
            // argument, which the dialog constructor resolves again in create().
            this.params = new DialogController.AlertParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, themeResId)));
            this.themeResId = themeResId;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            this.params.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.params.icon = icon;
            return this;
        }

        public Builder setView(View view) {
            this.params.view = view;
            return this;
        }

        public Builder setAdapter(ListAdapter listAdapter, OnClickListener onClickListener) {
            this.params.adapter = listAdapter;
            this.params.adapterClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(CharSequence charSequence) {
            this.params.title = charSequence;
            return this;
        }

        public Builder setPositiveButton(CharSequence charSequence, OnClickListener onClickListener) {
            this.params.positiveButtonText = charSequence;
            this.params.positiveButtonListener = onClickListener;
            return this;
        }

        public AppAlertDialog create() {
            AppAlertDialog dialog = new AppAlertDialog(this.params.context, this.themeResId);
            // Params must be applied after the dialog, and so its controller, exists; setters
            // called after create() do not affect dialogs already built.
            this.params.apply(dialog.controller);
            dialog.setCancelable(this.params.cancelable);
            // Touch-outside cancelling is only switched on for cancelable dialogs; for others it
            // is left untouched.
            if (this.params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.params.onCancelListener);
            dialog.setOnDismissListener(this.params.onDismissListener);
            // A null key listener leaves the dialog's own listener unchanged instead of clearing
            // it.
            if (this.params.onKeyListener != null) {
                dialog.setOnKeyListener(this.params.onKeyListener);
            }
            return dialog;
        }

        public Builder setMessage(CharSequence charSequence) {
            this.params.message = charSequence;
            return this;
        }

        public Builder setNegativeButton(CharSequence charSequence, OnClickListener onClickListener) {
            this.params.negativeButtonText = charSequence;
            this.params.negativeButtonListener = onClickListener;
            return this;
        }

        public Context getContext() {
            return this.params.context;
        }

        public Builder setNeutralButton(CharSequence charSequence, OnClickListener onClickListener) {
            this.params.neutralButtonText = charSequence;
            this.params.neutralButtonListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }
    }

    protected AppAlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        // The controller is made in the constructor, so it exists when create() applies params and
        // when onCreate later calls setUpContent.
        this.controller = new DialogController(getContext(), this, getWindow());
    }

    // Resource ids at or above 0x01000000 are used as they are; otherwise the theme's alert dialog theme is used
    private static int resolveDialogTheme(Context context, int themeResId) {
        // 16777216 is 0x01000000; for example 0 falls through to the attribute lookup below.
        if (themeResId >= 16777216) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built only after Dialog's own onCreate has run, using whatever the controller
        // received from the Builder.
        this.controller.setUpContent();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the controller consumes the event and skips Dialog's default
        // handling.
        if (this.controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Both calls are needed: super updates the window title, the controller the dialog's own
        // title view.
        this.controller.setTitle(title);
    }
}
