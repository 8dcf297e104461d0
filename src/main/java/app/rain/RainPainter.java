/*
 * Owns the paints, typeface and offscreen bitmap used to draw the rain. The constructor creates
 * six anti-aliased text paints that share one size and typeface, plus a translucent black overlay
 * paint, then colors them with the classic theme through applyTheme. Later theme changes go
 * through applyTheme and size changes through setTextSize. The offscreen bitmap and its canvas are
 * guarded by bufferLock, and loadTypeface resolves the display font once and caches it in a static
 * field.
 */
package app.rain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import app.obtalin.R;

import y.o_2;

public final class RainPainter {
    
    public final Paint mainPaint, depthPaint, glowPaint, highlightPaint;
    public final Paint virusPaint, goldPaint, fadeOverlayPaint;
    public final Rect textBounds = new Rect();
    public final Rect destRect = new Rect();
    public Typeface typeface;
    public int textSize = 16;
    public String themeName;
    public Bitmap buffer;
    public Canvas bufferCanvas;
    public int width;
    public int height;
    /**
     * releaseBuffer holds this lock while it recycles and clears buffer and bufferCanvas; code
     * that draws into them needs the same lock so it never touches a recycled bitmap.
     */
    public final Object bufferLock = new Object();
    // Single-character buffer for drawing one glyph at a time.
    public final char[] glyphBuffer = new char[1];
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Volatile, so a typeface cached by one thread is visible to others; two threads loading at
     * the same moment may both load it, and the last write wins.
     */
    public static volatile Typeface sSharedTypeface;

    public static Typeface loadTypeface(Context context) {
        if (sSharedTypeface != null) return sSharedTypeface;
        // Without a context nothing can be loaded; MONOSPACE is returned but not cached, so a
        // later call that has a context still tries the real font.
        if (context == null) return Typeface.MONOSPACE;
        Context app = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        try {
            // The resource lookup is skipped for restricted contexts, and any exception falls
            // through to the asset attempt.
            Typeface tf = app.isRestricted() ? null : o_2.a(
                    app, R.font.share_tech_mono, new TypedValue(), Typeface.NORMAL, null, false, false);
            if (tf != null) { sSharedTypeface = tf; return tf; }
        } catch (Exception ignored) {}
        try {
            Typeface tf = Typeface.createFromAsset(
                    app.getAssets(), "fonts/share_tech_mono.ttf");
            if (tf != null) { sSharedTypeface = tf; return tf; }
        } catch (Exception ignored) {}
        // The fallback is never cached, so every call after a failure retries both loads.
        return Typeface.MONOSPACE;
    }

    public RainPainter() {
        typeface = Typeface.MONOSPACE;
        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setTextSize(textSize);
        mainPaint.setTypeface(typeface);
        depthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        depthPaint.setTextSize(textSize);
        depthPaint.setTypeface(typeface);
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setTextSize(textSize);
        glowPaint.setTypeface(typeface);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setTypeface(typeface);
        virusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        virusPaint.setTextSize(textSize);
        virusPaint.setTypeface(typeface);
        goldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goldPaint.setTextSize(textSize);
        goldPaint.setTypeface(typeface);
        fadeOverlayPaint = new Paint();
        fadeOverlayPaint.setColor(Color.BLACK);
        // Alpha 10 out of 255 makes this a faint, mostly transparent black.
        fadeOverlayPaint.setAlpha(10);
        
        // Gives every paint a color before any theme is read from settings.
        applyTheme(RainConfig.themeByName("classic"));
    }

    public final void applyTheme(ColorTheme theme) {
        themeName = theme.name;
        mainPaint.setColor(theme.primaryColor);
        depthPaint.setColor(theme.secondaryColor);
        glowPaint.setColor(theme.glowColor);
        // A zero-offset shadow in the same color draws a halo around each glyph; the glow paint
        // uses radius 16, the virus and gold paints 12.
        glowPaint.setShadowLayer(16f, 0, 0, theme.glowColor);
        highlightPaint.setColor(theme.headColor);
        virusPaint.setColor(theme.virusColor);
        virusPaint.setShadowLayer(12f, 0, 0, theme.virusColor);
        goldPaint.setColor(theme.goldColor);
        goldPaint.setShadowLayer(12f, 0, 0, theme.goldColor);
    }

    public final void releaseBuffer() {
        // Recycling and nulling happen together under the lock, and calling this again after
        // release does nothing.
        synchronized (bufferLock) {
            if (buffer != null) {
                if (!buffer.isRecycled()) buffer.recycle();
                buffer = null;
                bufferCanvas = null;
            }
        }
    }

    public final void setTextSize(int size) {
        textSize = size;
        // All six text paints get the same size so glyphs line up; the overlay and bitmap paints
        // draw no text and are left alone.
        if (mainPaint != null) mainPaint.setTextSize(size);
        if (depthPaint != null) depthPaint.setTextSize(size);
        if (glowPaint != null) glowPaint.setTextSize(size);
        if (highlightPaint != null) highlightPaint.setTextSize(size);
        if (virusPaint != null) virusPaint.setTextSize(size);
        if (goldPaint != null) goldPaint.setTextSize(size);
    }
}
