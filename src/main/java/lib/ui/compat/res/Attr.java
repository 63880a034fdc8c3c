package lib.ui.compat.res;

/**
 * Theme attributes looked up by the app's own widgets.
 */
public final class Attr {
    // The theme's alert dialog theme, used by AppAlertDialog when no theme is given
    public static final int alertDialogTheme = android.R.attr.alertDialogTheme;
}
