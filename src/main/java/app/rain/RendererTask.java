/*
 * Runs on the engine's render thread, posted through its handler, so drawing, settings reloads and
 * buffer release never overlap. The engine keeps a single action-0 instance as its frame task,
 * which lets removeCallbacks cancel a pending frame. The other actions are posted as new
 * instances.
 */
package app.rain;

import android.graphics.Paint;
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
                ObtaLinEngine vv = this.engine;
                RainConfig config = vv.config;
                config.loadPreferences(vv.prefs);

                RainPainter painter = vv.painter;
                Typeface typeface = RainPainter.loadTypeface(vv.service);
                // Falling back to the system monospace face ensures every paint below gets a
                // non-null typeface.
                if (typeface == null) {
                    typeface = Typeface.MONOSPACE;
                }
                painter.typeface = typeface;
                // Each paint is checked for null so a paint that has not been created is skipped.
                // The same typeface goes to all six.
                Paint glyphPaint = painter.mainPaint;
                if (glyphPaint != null) {
                    glyphPaint.setTypeface(typeface);
                }
                Paint modeOnePaint = painter.fadePaint;
                if (modeOnePaint != null) {
                    modeOnePaint.setTypeface(painter.typeface);
                }
                Paint headGlowPaint = painter.glowPaint;
                if (headGlowPaint != null) {
                    headGlowPaint.setTypeface(painter.typeface);
                }
                Paint headPaint = painter.highlightPaint;
                if (headPaint != null) {
                    headPaint.setTypeface(painter.typeface);
                }
                Paint modeTwoPaint = painter.messagePaint;
                if (modeTwoPaint != null) {
                    modeTwoPaint.setTypeface(painter.typeface);
                }
                Paint modeThreePaint = painter.depthPaint;
                if (modeThreePaint != null) {
                    modeThreePaint.setTypeface(painter.typeface);
                }

                // The text size comes from the freshly loaded config, so it must follow
                // loadPreferences. The theme is applied last, from the reloaded theme name.
                painter.setTextSize(vv.computeFontSize());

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
