/*
 * Handles clicks for MainActivity. One action opens the system live wallpaper preview preselected
 * with ObtaLinWallpaperService, and the other starts SettingsActivity.
 */
package app.rain;

import android.content.ComponentName;
import android.content.Intent;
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

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The action is fixed at construction, so one listener class serves both targets.
        switch (this.action) {
            case 0:
                Intent intent = new Intent(
                        "android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                // The extra names the component to preview. The activity itself is the context, so
                // the picker and the settings screen start in its task without extra flags.
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        new ComponentName(activity,
                                ObtaLinWallpaperService.class));
                activity.startActivity(intent);
                break;
            default:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
        }
    }
}
