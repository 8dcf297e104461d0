/*
 * Edge-to-edge switch for API 30 and up: the window's own setDecorFitsSystemWindows.
 */
package compat;

import android.view.Window;

public final class DecorFitsHelperApi30 {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
