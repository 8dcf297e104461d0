/*
 * Runs on the engine's render thread, posted through its handler, so drawing, settings reloads and
 * buffer release never overlap. The engine keeps a single action-0 instance as its frame task,
 * which lets removeCallbacks cancel a pending frame. The other actions are posted as new
 * instances.
 */
package app.rain;

import android.graphics.Typeface;

/**
 * Render-thread task of {@link ObtaLinEngine}: action 0 draws a frame,
 * action 1 reloads the settings, any other action releases the draw buffer.
 */
public final class RendererTask implements Runnable {

    public final ObtaLinEngine engine;
    public final int action;

    public RendererTask(ObtaLinEngine engine, int action) {
        this.action = action;
        this.engine = engine;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.engine.drawFrame();
                return;
            /* Reloads the config, then reapplies typeface, text size and theme. */
            case 1: {
                RainConfig config = engine.config;
                config.loadPreferences(engine.prefs);

                RainPainter painter = engine.painter;
                Typeface typeface = RainPainter.loadTypeface(engine.service);
                // Falling back to the system monospace face ensures every paint below gets a
                // non-null typeface.
                if (typeface == null) {
                    typeface = Typeface.MONOSPACE;
                }
                painter.typeface = typeface;
                // Each paint is checked for null so a paint that has not been created is skipped.
                // The same typeface goes to all six.
                if (painter.mainPaint != null) {
                    painter.mainPaint.setTypeface(typeface);
                }
                if (painter.depthPaint != null) {
                    painter.depthPaint.setTypeface(painter.typeface);
                }
                if (painter.glowPaint != null) {
                    painter.glowPaint.setTypeface(painter.typeface);
                }
                if (painter.highlightPaint != null) {
                    painter.highlightPaint.setTypeface(painter.typeface);
                }
                if (painter.virusPaint != null) {
                    painter.virusPaint.setTypeface(painter.typeface);
                }
                if (painter.goldPaint != null) {
                    painter.goldPaint.setTypeface(painter.typeface);
                }

                // The text size comes from the freshly loaded config, so it must follow
                // loadPreferences. The theme is applied last, from the reloaded theme name.
                painter.setTextSize(engine.computeFontSize());

                if (config != null) {
                    painter.applyTheme(RainConfig.themeByName(config.themeName));
                }

                return;
            }
            // The engine posts action 2 when the surface is destroyed and action 3 (the default
            // branch) when it is destroyed itself. Both only release the buffer.
            case 2:
                this.engine.painter.releaseBuffer();
                return;
            default:
                this.engine.painter.releaseBuffer();
                return;
        }
    }
}
