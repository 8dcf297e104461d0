/*
 * Handles clicks for MainActivity. One action opens the system live wallpaper preview preselected
 * with ObtaLinWallpaperService, and the other starts SettingsActivity.
 */
package app.rain;

import android.view.View;

import app.obtalin.MainActivity;
import app.obtalin.ObtaLinWallpaperService;
import app.obtalin.SettingsActivity;

/**
 * Click listener that opens the live wallpaper picker for this wallpaper
 * (action 0) or the settings screen (any other action).
 */
public final class MenuClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int action;

    public MenuClickListener(MainActivity act, int action) {
        this.action = action;
        this.activity = act;
    }

    @Override
    public final void onClick(View p1) {
        // The action is fixed at construction, so one listener class serves both targets.
        switch (this.action) {
            case 0:
                int i = MainActivity.DEFAULT_MODE;
                android.content.Context ctx = this.activity;
                android.content.Intent intent = new android.content.Intent(
                        "android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                // The extra names the component to preview. The activity itself is the context, so
                // the picker and the settings screen start in its task without extra flags.
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        new android.content.ComponentName(ctx,
                                ObtaLinWallpaperService.class));
                ctx.startActivity(intent);
                break;
            default:
                int j = MainActivity.DEFAULT_MODE;
                android.content.Context ctx2 = this.activity;
                ctx2.startActivity(new android.content.Intent(ctx2, SettingsActivity.class));
                break;
        }
    }
}
