/*
 * Bar icon appearance below API 26, through the decor view's system UI flags. Only the status bar
 * can have light icons there; the navigation bar call does nothing.
 */
package compat;

import android.view.View;
import android.view.Window;

import insets.WindowInsetsHelper;

public class InsetsControllerLegacy extends WindowInsetsHelper {
    public final Window window;

    public InsetsControllerLegacy(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
    }

    protected final void setFlag(int flag, boolean on) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(on ? visibility | flag : visibility & ~flag);
    }
}
