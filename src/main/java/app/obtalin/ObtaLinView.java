/*
 * Renders the rain into a private bitmap and copies that bitmap to the screen on each draw.
 * updateSettings reads the preferences into settings, derives the glyph size and builds the
 * paints; initBitmap then sizes the bitmap and the RainColumns grid from that glyph size.
 * frameTask is posted on the main-thread handler while running is true. Attach, window visibility,
 * the owning activity and detach start and stop it, and touches reset the columns under the
 * finger.
 */
package app.obtalin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.f;

import app.rain.ColorTheme;
import app.rain.RainConfig;
import app.rain.RainPainter;
import app.rain.RainColumns;

public class ObtaLinView extends View {

    /**
     * Bound to the main looper, so frameTask always runs on the UI thread alongside the view's own
     * callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RainConfig settings = new RainConfig();
    public final RainColumns columns = new RainColumns();

    public Paint textPaint, glowPaint, headPaint, depthPaint, virusPaint, goldPaint, fadePaint;
    public int fontSize = 24;
    /**
     * Guards against posting a second frameTask; every stop path clears this flag and also removes
     * the callback.
     */
    public boolean running = false;

    public final char[] charBuffer = new char[1];
    public Canvas canvas;
    public Bitmap bitmap;
    public Typeface typeface;

    public final f frameTask = new f(5, this);

    public ObtaLinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.typeface = RainPainter.loadTypeface(context);
        updateSettings();
    }

    /**
     * Recycles any previous bitmap first, so a resize does not keep two full-screen bitmaps alive.
     */
    public final void initBitmap(int width, int height) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Backing bitmap that keeps the drawn rain between frames
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);

        // Integer division drops the partial cell: 1080 x 2340 at fontSize 29 gives 37 columns and
        // 80 rows.
        int cols = width / fontSize;
        int rows = height / fontSize;
        columns.resize(cols, rows, settings);
    }

    public final void updateSettings() {
        try {
            settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
        } catch (Exception ignored) {
            // Keep the current settings if the preferences can't be read
        }

        float density = getResources().getDisplayMetrics().density;
        // glyphDensity 20 gives 28 on a 3.0-density screen and 22 on a 2.0-density one; 12 at 2.0
        // gives 13, which the floor below raises to 16.
        fontSize = Math.round(settings.glyphDensity * (density >= 3.0f ? 1.4f : 1.1f));
        if (fontSize < 16) fontSize = 16;

        // Loaded again only when still null, so a face already loaded in the constructor is kept.
        if (typeface == null) {
            typeface = RainPainter.loadTypeface(getContext());
        }

        // Apply theme colors
        ColorTheme colors = RainConfig.themeByName(settings.themeName);

        // Every paint is rebuilt on each call so a theme or size change takes effect; all share
        // fontSize and typeface.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(colors.primaryColor);  // primary color
        textPaint.setTextSize(fontSize);
        textPaint.setTypeface(typeface);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setColor(colors.glowColor);  // glow color
        glowPaint.setTextSize(fontSize);
        glowPaint.setTypeface(typeface);

        headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headPaint.setColor(colors.headColor);
        headPaint.setTextSize(fontSize);
        headPaint.setTypeface(typeface);
        headPaint.setShadowLayer(16.0f, 0, 0, colors.headColor);

        depthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        depthPaint.setColor(colors.secondaryColor);  // secondary color
        depthPaint.setTextSize(fontSize);
        depthPaint.setTypeface(typeface);

        virusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        virusPaint.setColor(colors.virusColor);
        virusPaint.setTextSize(fontSize);
        virusPaint.setTypeface(typeface);
        virusPaint.setShadowLayer(12.0f, 0, 0, colors.virusColor);

        goldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goldPaint.setColor(colors.goldColor);
        goldPaint.setTextSize(fontSize);
        goldPaint.setTypeface(typeface);
        goldPaint.setShadowLayer(12.0f, 0, 0, colors.goldColor);

        // Translucent black used to fade earlier frames
        fadePaint = new Paint();
        fadePaint.setColor(Color.BLACK);
        // 12 out of 255 is roughly 5% opacity.
        fadePaint.setAlpha(12);

        // Rebuild the bitmap once the view has a size
        if (getWidth() > 0 && getHeight() > 0) {
            // In the constructor the size is still 0, so the bitmap is left to onSizeChanged. On a
            // later call, such as from onResume, the bitmap is recreated and cleared to black, and
            // the grid is resized to the new fontSize.
            initBitmap(getWidth(), getHeight());
        }
    }

    public final void startRain() {
        if (running) return;
        running = true;
        // Removing first guarantees a single pending frameTask even if one was left queued.
        handler.removeCallbacks(frameTask);
        handler.post(frameTask);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both checks are needed because the view can be visible while its window is hidden.
        if (getVisibility() == View.VISIBLE && getWindowVisibility() == View.VISIBLE) {
            startRain();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        handler.removeCallbacks(frameTask);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // Nulling both makes onDraw skip drawing and lets a later onSizeChanged or
            // updateSettings create a fresh bitmap.
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            // A null paint copies the pixels unchanged.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            initBitmap(w, h);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what keeps ACTION_MOVE events coming, so dragging resets each
        // column the finger crosses.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (settings != null && !settings.touchEnabled) return super.onTouchEvent(event);
            int x = (int) event.getX();
            if (fontSize > 0) {
                // With fontSize 28, x = 100 gives column 3 and resets columns 2, 3 and 4. At the
                // edges col - 1 can be -1 and col + 1 can exceed the last column; these indexes
                // reach resetColumn unchecked.
                int col = x / fontSize;
                boolean goldAllowed = (settings != null) && settings.goldEnabled;

                // Reset the touched column and its neighbours
                columns.resetColumn(col, goldAllowed);
                columns.resetColumn(col - 1, goldAllowed);
                columns.resetColumn(col + 1, goldAllowed);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both stop the loop; it starts again when the window returns to
        // VISIBLE.
        if (visibility == VISIBLE) {
            startRain();
        } else {
            running = false;
            handler.removeCallbacks(frameTask);
        }
    }
}
