/*
 * The app's posted tasks, kind choosing the job. Kind 5 is ObtaLinView's frameTask: one frame of
 * the in-app rain, drawn into the view's bitmap on the main thread, then posted again after the
 * speed delay. Kind 6 is posted by the engine's PowerSaveReceiver on the render thread: it redraws
 * at once, so drawFrame schedules the next frame under the new power-save flag.
 */
package androidx.activity;

import android.graphics.Paint;

import app.obtalin.ObtaLinView;
import app.rain.ObtaLinEngine;
import app.rain.PowerSaveReceiver;
import app.rain.RainColumns;

public final class f implements Runnable {
    public final int kind;
    public final Object target;

    public f(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5 -> drawViewFrame((ObtaLinView) target);
            case 6 -> ((ObtaLinEngine) ((PowerSaveReceiver) target).target).drawFrame();
        }
    }

    private void drawViewFrame(ObtaLinView view) {
        if (!view.running) return;
        if (view.canvas != null) {
            RainColumns columns = view.columns;
            columns.advance(view.settings);
            view.canvas.drawRect(0, 0, view.canvas.getWidth(), view.canvas.getHeight(), view.fadePaint);
            for (int col = 0; col < columns.columnCount; col++) {
                Paint paint = paintFor(view, columns.colorMode(col));
                if (columns.mutated[col]) {
                    drawGlyph(view, columns.mutationGlyphs[col], col, columns.mutationIndex[col], paint);
                }
                if (!columns.moved[col]) continue;
                drawGlyph(view, columns.previousGlyphs[col], col, columns.previousRow[col], paint);
                if (columns.colorMode(col) == 0) {
                    drawGlyph(view, columns.glyphs[col], col, columns.headRow[col], view.glowPaint);
                    paint = view.headPaint;
                }
                drawGlyph(view, columns.glyphs[col], col, columns.headRow[col], paint);
            }
            view.invalidate();
        }
        view.handler.postDelayed(this, view.settings.speedDelay);
    }

    private static Paint paintFor(ObtaLinView view, int glyphKind) {
        return switch (glyphKind) {
            case 1 -> view.depthPaint;
            case 2 -> view.virusPaint;
            case 3 -> view.goldPaint;
            default -> view.textPaint;
        };
    }

    private static void drawGlyph(ObtaLinView view, char glyph, int col, int row, Paint paint) {
        // Rows 0 to rowCount are drawn, as in the wallpaper's drawFrame; negative rows are skipped.
        if (row < 0 || row > view.columns.rowCount) return;
        view.charBuffer[0] = glyph;
        view.canvas.drawText(view.charBuffer, 0, 1, col * view.fontSize, row * view.fontSize, paint);
    }
}
