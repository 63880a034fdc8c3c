package app.alert;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of AppAlertDialog: a plain dialog with the given theme.
 */
public class CompatDialog extends Dialog {

    public CompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
