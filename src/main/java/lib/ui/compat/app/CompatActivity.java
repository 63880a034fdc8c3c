package lib.ui.compat.app;

import android.app.Activity;

/**
 * Base of the app's activities. Nothing beyond Activity's own members is called on it.
 */
public class CompatActivity extends Activity {
}
