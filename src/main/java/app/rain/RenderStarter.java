/*
 * Posted by the engine on every visibility change and run on its render thread.
 */
package app.rain;

import android.os.Handler;

/**
 * Visibility-change task: pauses the render loop, or on becoming visible
 * reloads the settings and resumes drawing, resizing the buffers first when
 * the font size has changed.
 */
public final class RenderStarter implements Runnable {
    public final ObtaLinEngine engine;
    public final boolean visible;

    public RenderStarter(ObtaLinEngine engine, boolean visible) {
        this.engine = engine;
        this.visible = visible;
    }

    @Override
    public final void run() {
        RainPainter painter = engine.painter;
        RainConfig config = engine.config;

        Handler handler = engine.handler;
        RendererTask frameTask = engine.frameTask;
        // Cancel the pending frame; resume only when visible.
        handler.removeCallbacks(frameTask);
        if (visible) {
            // Preferences load before computeFontSize because the size is derived from
            // config.glyphDensity.
            config.loadPreferences(engine.prefs);
            if (config != null) {
                painter.applyTheme(RainConfig.themeByName(config.themeName));
            }
            int newFs = engine.computeFontSize();
            // resizeBuffers ends in drawFrame, which schedules the next frame itself, so no post
            // is needed there. While the surface size is still unknown, only a frame is posted.
            if (newFs != painter.textSize && engine.viewWidth > 0 && engine.viewHeight > 0) {
                // Triggers buffer realloc + column reinit + drawFrame.
                ObtaLinEngine.resizeBuffers(engine);
                return;
            }
            handler.post(frameTask);
        }
    }
}
