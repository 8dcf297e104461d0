/*
 * Edge-to-edge switch below API 30: false sets the decor view's stable, hide-navigation and
 * fullscreen layout flags so the content draws under the bars; true clears them.
 */
package compat;

import android.view.View;
import android.view.Window;

public final class DecorFitsHelper {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? visibility & ~flags : visibility | flags);
    }
}
