/*
 * Pads a screen's content container by the system bar insets so nothing sits under the status or
 * navigation bar. Kind 1 serves MainActivity, kind 2 SettingsActivity; both pad the same way.
 */
package listeners;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final Object activity;

    public InsetsListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
