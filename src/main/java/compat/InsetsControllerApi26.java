/*
 * Bar icon appearance for API 26 to 29: the legacy status flag plus the light navigation bar flag.
 */
package compat;

import android.view.View;
import android.view.Window;

public final class InsetsControllerApi26 extends InsetsControllerLegacy {
    public InsetsControllerApi26(Window window) {
        super(window);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
