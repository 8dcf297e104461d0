/*
 * Returns a new ObtaLinEngine, built with this service, each time the system asks for a
 * wallpaper engine.
 */
package app.obtalin;

import android.service.wallpaper.WallpaperService;

import app.rain.ObtaLinEngine;

public class ObtaLinWallpaperService extends WallpaperService {
    @Override
    public final Engine onCreateEngine() {
        return new ObtaLinEngine(this);
    }
}
