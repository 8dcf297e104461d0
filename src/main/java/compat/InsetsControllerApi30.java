/*
 * Bar icon appearance for API 30 and up, through the window's WindowInsetsController.
 */
package compat;

import android.view.Window;
import android.view.WindowInsetsController;

import insets.WindowInsetsHelper;

public final class InsetsControllerApi30 extends WindowInsetsHelper {
    public final Window window;

    public InsetsControllerApi30(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    /**
     * Both setters come here with one appearance bit. setSystemBarsAppearance changes only the
     * bits named in its second argument, so light writes mask and dark writes 0 to that bit alone,
     * leaving the other bar's appearance as it was.
     */
    private void setAppearance(int mask, boolean light) {
        WindowInsetsController controller = window.getInsetsController();
        // When the window has no insets controller, the call is skipped and nothing changes.
        if (controller != null) controller.setSystemBarsAppearance(light ? mask : 0, mask);
    }
}
