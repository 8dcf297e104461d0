/*
 * Common base of the app's screens, MainActivity and SettingsActivity.
 */
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
