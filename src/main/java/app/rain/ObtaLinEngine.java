/*
 * Drives a live wallpaper of falling glyph columns. Lifecycle callbacks arrive on the main thread;
 * they only update flags and post tasks to a dedicated render thread, where settings load, buffers
 * are resized and frames are drawn. Each frame is drawn into a half-size bitmap that is scaled
 * onto the surface, and each frame reschedules the single frame task after the configured delay,
 * so removing that task from the handler pauses the loop. The visible and powerSave flags are
 * shared between both threads, and painter.bufferLock guards the buffer and its canvas against a resize
 * and a draw running at once.
 */
package app.rain;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.obtalin.ObtaLinWallpaperService;

public final class ObtaLinEngine extends WallpaperService.Engine
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    // ---- Composed collaborators ----
    public final RainConfig config = new RainConfig();
    public final RainColumns columns = new RainColumns();
    public final RainPainter painter = new RainPainter();
    public final ObtaLinWallpaperService service; // for context/resources

    // ---- Render-loop fields ----
    public final RendererTask frameTask = new RendererTask(this, 0);
    /**
     * Both flags are written on the main thread and read on the render thread, hence volatile.
     * drawFrame stops rescheduling once visible is false.
     */
    public volatile boolean visible = true;
    public volatile boolean powerSave = false;
    /**
     * Set to null after unregistering in onDestroy so it is never unregistered twice.
     */
    public PowerSaveReceiver powerReceiver;
    public final HandlerThread renderThread = new HandlerThread("ObtaLinRenderer", Process.THREAD_PRIORITY_DISPLAY);
    public final Handler handler;
    /**
     * Surface size in pixels. While either stays 0, resizeBuffers does nothing and RenderStarter
     * only posts a frame.
     */
    public int viewWidth, viewHeight;
    public final SharedPreferences prefs;

    public ObtaLinEngine(ObtaLinWallpaperService svc) {
        // Engine is an inner class of WallpaperService, so its constructor must be bound to the
        // service instance.
        svc.super();
        this.service = svc;
        // The thread must be started before its looper is taken for the handler.
        renderThread.start();
        handler = new Handler(renderThread.getLooper());
        // Initial power-save state.
        PowerManager pm = (PowerManager) svc.getSystemService(Context.POWER_SERVICE);
        if (pm != null) powerSave = pm.isPowerSaveMode();
        powerReceiver = new PowerSaveReceiver(0, this);
        IntentFilter filter =
                new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        // The receiver is registered one of three ways depending on a0.d_2.u() and the API level.
        // Below API 26, the platform call gets x.f.c(svc) as its broadcast permission.
        if (a0.d_2.u()) x.e_2.a(svc, powerReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) x.d_2.a(svc, powerReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        else svc.registerReceiver(powerReceiver, filter, x.f.c(svc), null);
        prefs = PreferenceManager.getDefaultSharedPreferences(svc);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The first settings load runs on the render thread, like every later reload.
        handler.post(new RendererTask(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing visible first stops a drawFrame already running from scheduling another frame.
        visible = false;
        if (powerReceiver != null) {
            try { service.unregisterReceiver(powerReceiver); }
            catch (Exception ignored) { /* already unregistered */ }
            powerReceiver = null;
        }
        if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(this);
        // After the pending frame is removed, the release is queued, and quitSafely still delivers
        // it because messages already due run before the looper exits.
        handler.removeCallbacks(frameTask);
        // Free buffer bitmap to release native memory.
        handler.post(new RendererTask(this, 3));
        renderThread.quitSafely();
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
        // The flag is set at once so a frame running on the render thread sees it. Reloading and
        // restarting wait for the posted task.
        this.visible = visible;
        // Defer redraw scheduling to the render thread.
        handler.post(new RenderStarter(this, visible));
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, final int w, final int h) {
        super.onSurfaceChanged(holder, format, w, h);
        // Surface size handling is queued behind any work already on the render thread.
        handler.post(new SurfaceResizeTask(this, w, h));
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        // The loop stops, and the buffer is released on the render thread because drawing needs a
        // surface.
        visible = false;
        handler.removeCallbacks(frameTask);
        handler.post(new RendererTask(this, 2));
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // touchX is the pixel x of the touch, truncated to int. Only down and move
            // events are forwarded.
            final int touchX = (int) event.getX();
            handler.post(new androidx.emoji2.text.j_2(this, touchX, 2));
        }
        super.onTouchEvent(event);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        // Every change, whatever its key, is handled on the render thread.
        handler.post(new androidx.fragment.app.c_2(this, sharedPreferences));
    }

    public int computeFontSize() {
        float dpScale = service.getResources().getDisplayMetrics().density;
        // Example: glyphDensity 20 gives round(28.0) = 28 at density 3 or more, and round(22.0) =
        // 22 below it. A glyphDensity of 10 at density 2 gives 11, which is raised to the floor of
        // 16.
        float glyphDensityMult = (dpScale >= 3f) ? 1.4f : 1.1f;
        return Math.max(16, Math.round(config.glyphDensity * glyphDensityMult));
    }

    /**
     * Recomputes the font size, reallocates the half-resolution draw buffer
     * for the current surface size, re-creates the columns and draws a frame.
     */
    public static void resizeBuffers(ObtaLinEngine engine) {
        if (engine.viewWidth > 0 && engine.viewHeight > 0) {
            int fontSize = engine.computeFontSize();
            // The text size is set from the same fontSize that the column and row counts below are
            // derived from.
            engine.painter.setTextSize(fontSize);
            RainPainter painter = engine.painter;
            int width = engine.viewWidth;
            int height = engine.viewHeight;
            synchronized (painter.bufferLock) {
                painter.width = width;
                painter.height = height;
                if (width > 0 && height > 0) {
                    // The buffer has half the surface size and is scaled up when drawn.
                    float fullWidth = width;
                    // Example: a 1080x2340 surface gives a 540x1170 buffer with scale 0.5 on both
                    // axes, while an odd width of 1081 rounds 540.5 up to 541. The scale lets the
                    // drawing code keep using full-surface coordinates.
                    int bufferWidth = Math.max(1, Math.round(fullWidth * 0.5f));
                    float fullHeight = height;
                    int bufferHeight = Math.max(1, Math.round(0.5f * fullHeight));
                    Bitmap oldBuffer = painter.buffer;
                    painter.buffer = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
                    painter.bufferCanvas = new Canvas(painter.buffer);
                    painter.bufferCanvas.scale(bufferWidth / fullWidth, bufferHeight / fullHeight);
                    // The new buffer starts black, and destRect covers the whole surface so
                    // drawBitmap scales the buffer back up.
                    painter.bufferCanvas.drawColor(Color.BLACK);
                    painter.destRect.set(0, 0, width, height);
                    // The old bitmap is recycled only after the new one has replaced it, under the
                    // lock, so drawFrame never reads a recycled current buffer.
                    if (oldBuffer != null && !oldBuffer.isRecycled()) {
                        oldBuffer.recycle();
                    }
                }
            }
            // Integer division drops partial cells: 1080 / 28 gives 38 columns and 2340 / 28 gives
            // 83 rows.
            int newCols = engine.viewWidth / fontSize;
            int newRows = engine.viewHeight / fontSize;
            engine.columns.resize(newCols, newRows, engine.config);
            // drawFrame also restarts the frame loop.
            engine.drawFrame();
        }
    }

    /**
     * Advances the rain by one step, draws it through the buffer onto the
     * surface and schedules the next frame while visible.
     */
    public void drawFrame() {
        // Cancel pending frame
        handler.removeCallbacks(frameTask);
        // Removing the task first keeps a direct call, such as one from resizeBuffers, from
        // leaving a second frame queued. Returning when hidden posts nothing, which ends the loop.
        if (!visible) return;

        // Advance simulation
        columns.advance(config);

        // Render
        SurfaceHolder holder = getSurfaceHolder();
        if (holder != null && columns != null) {
            if (config != null) {
                String appliedTheme = painter.themeName;
                // The theme is reapplied only when the config's theme name differs from the one
                // the painter holds, so unchanged frames skip it.
                if (appliedTheme == null || !appliedTheme.equals(config.themeName)) {
                    painter.applyTheme(RainConfig.themeByName(config.themeName));
                }
            }
            Canvas canvas = null;
            try {
                // From API 26 the hardware-accelerated canvas is used; below that, the software
                // one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    canvas = holder.lockCanvas();
                } else {
                    canvas = holder.lockHardwareCanvas();
                }
                if (canvas != null) {
                    // The lock keeps resizeBuffers from swapping or recycling the buffer
                    // mid-frame.
                    synchronized (painter.bufferLock) {
                        Bitmap buffer = painter.buffer;
                        if (buffer != null && !buffer.isRecycled()) {
                            Canvas bufferCanvas = painter.bufferCanvas;
                            if (bufferCanvas != null) {
                                // Fade what was drawn before.
                                bufferCanvas.drawRect(0f, 0f, painter.width, painter.height, painter.fadeOverlayPaint);
                                int columnCount = columns.columnCount;
                                int rowCount = columns.rowCount;
                                for (int col = 0; col < columnCount; col++) {
                                    // Each column is one text-size cell wide. Rows are placed the
                                    // same way, with row * textSize as the text baseline.
                                    float x = painter.textSize * col;
                                    boolean flashed = col >= 0 && col < columns.columnCount && columns.mutated[col];
                                    char headChar = ' ';
                                    if (flashed) {
                                        int flashRow = col >= 0 && col < columns.columnCount ? columns.mutationIndex[col] : 0;
                                        char flashChar = col >= 0 && col < columns.columnCount ? columns.mutationGlyphs[col] : ' ';
                                        // The colour mode picks the paint: modes 1, 2 and 3 use
                                        // their own paints, and any other mode uses mainPaint.
                                        Paint paint = columns.colorMode(col) == 1 ? painter.depthPaint : painter.mainPaint;
                                        if (columns.colorMode(col) == 2) {
                                            paint = painter.virusPaint;
                                        } else if (columns.colorMode(col) == 3) {
                                            paint = painter.goldPaint;
                                        }
                                        // One reused char array carries each glyph to drawText, so
                                        // no String is built per glyph.
                                        char[] glyph = painter.glyphBuffer;
                                        glyph[0] = flashChar;
                                        painter.bufferCanvas.drawText(glyph, 0, 1, x, flashRow * painter.textSize, paint);
                                    }
                                    if (col >= 0 && col < columns.columnCount && columns.moved[col]) {
                                        int trailRow;
                                        if (col >= 0 && col < columns.columnCount) {
                                            trailRow = columns.previousRow[col];
                                        } else {
                                            trailRow = -1;
                                        }
                                        // Rows from 0 to rowCount inclusive are drawn, so a glyph
                                        // one row past the last full cell still shows. Negative
                                        // rows are skipped.
                                        if (trailRow >= 0 && trailRow <= rowCount) {
                                            int mode = columns.colorMode(col);
                                            Paint paint = mode != 1
                                                    ? mode != 2 ? mode != 3 ? painter.mainPaint : painter.goldPaint : painter.virusPaint
                                                    : painter.depthPaint;
                                            char[] glyph = painter.glyphBuffer;
                                            glyph[0] = col >= 0 && col < columns.columnCount ? columns.previousGlyphs[col] : ' ';
                                            painter.bufferCanvas.drawText(glyph, 0, 1, x, trailRow * painter.textSize, paint);
                                        }
                                        int headRow;
                                        if (col >= 0 && col < columns.columnCount) {
                                            headRow = columns.headRow[col];
                                        } else {
                                            headRow = 0;
                                        }
                                        if (headRow >= 0 && headRow <= rowCount) {
                                            if (col >= 0 && col < columns.columnCount) {
                                                headChar = columns.glyphs[col];
                                            }
                                            painter.glyphBuffer[0] = headChar;
                                            int mode = columns.colorMode(col);
                                            // Heads in modes 1 to 3 use the mode paint alone. Only
                                            // the default mode gets the separate glow and head
                                            // paints.
                                            if (mode == 2) {
                                                painter.bufferCanvas.drawText(painter.glyphBuffer, 0, 1, x, painter.textSize * headRow, painter.virusPaint);
                                            } else if (mode == 3) {
                                                painter.bufferCanvas.drawText(painter.glyphBuffer, 0, 1, x, painter.textSize * headRow, painter.goldPaint);
                                            } else if (mode == 1) {
                                                painter.bufferCanvas.drawText(painter.glyphBuffer, 0, 1, x, painter.textSize * headRow, painter.depthPaint);
                                            } else {
                                                // Glow pass, then the head glyph itself.
                                                painter.bufferCanvas.drawText(painter.glyphBuffer, 0, 1, x, painter.textSize * headRow, painter.glowPaint);
                                                painter.bufferCanvas.drawText(painter.glyphBuffer, 0, 1, x, painter.textSize * headRow, painter.highlightPaint);
                                            }
                                        }
                                    }
                                }
                                // The half-size buffer is stretched onto the whole surface through
                                // destRect.
                                canvas.drawBitmap(painter.buffer, null, painter.destRect, painter.bitmapPaint);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // A failed frame is logged, and the loop still continues below.
                ex.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        // Unlocking in finally posts the canvas even after an exception, so the
                        // surface is not left locked.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // The next frame is scheduled even when no surface or canvas was available, as long as the
        // engine is visible.
        if (visible) {
            long delay = config.speedDelay;
            // In power-save mode frames come half as often, at least 50 ms apart.
            long nextDelay = powerSave ? Math.max(50L, delay * 2L) : delay;
            handler.postDelayed(frameTask, nextDelay);
        }
    }
}
