/*
 * Installs a window insets listener on a view.
 */
package compat;

import android.view.View;

public final class ViewInsetsHelper {
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
