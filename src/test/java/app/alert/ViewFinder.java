package app.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds views in a dialog's window, which has no ids: by type, and for text views by text.
 */
public final class ViewFinder {

    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().contains(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
