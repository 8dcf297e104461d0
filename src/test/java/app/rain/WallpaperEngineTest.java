/*
 * Drives ObtaLinEngine under Robolectric through its life: create() builds the engine from the
 * wallpaper service and swaps in the fake surface, createSized() adds a 1080 by 2340 surface
 * change, and render() drains the main looper and then the render thread's looper so queued work
 * lands before each assertion. Frames are counted through the fake surface's unlockCanvasAndPost,
 * so frame pacing is checked by moving the render looper's clock. Preference commits and
 * broadcasts reach the engine through its registered listener and receiver, so each is followed by
 * render().
 */
package app.rain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import app.obtalin.ObtaLinWallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Frames posted so far; tests compare it with a snapshot taken earlier, so frames drawn during
     * setup don't count.
     */
    private int posted;

    /** The host's surface: hands out a Canvas over a Bitmap and counts the frames posted to it. */
    private final BaseSurfaceHolder surface = new BaseSurfaceHolder() {
        // Same size as the one given to onSurfaceChanged, so every lock call returns a canvas that
        // matches the reported surface.
        private final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        @Override public void onUpdateSurface() {}
        @Override public void onRelayoutContainer() {}
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean on) {}
        @Override public Canvas lockCanvas() { return canvas; }
        @Override public Canvas lockHardwareCanvas() { return canvas; }
        @Override public void unlockCanvasAndPost(Canvas c) { posted++; }
    };

    private ObtaLinEngine engine;

    private ObtaLinEngine create() {
        ObtaLinWallpaperService service = Robolectric.setupService(ObtaLinWallpaperService.class);
        engine = (ObtaLinEngine) service.onCreateEngine();
        // Swapped in by reflection before render(), so any queued drawing already locks and posts
        // through the fake holder above.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
        render();
        return engine;
    }

    private ShadowLooper renderLooper() {
        // The shadow of the engine's own render thread looper lets tests run queued frames and
        // move that thread's clock apart from the main looper.
        return shadowOf(engine.renderThread.getLooper());
    }

    private void render() {
        // Main looper first, so work the main thread hands to the render thread is already queued
        // when the render looper drains.
        shadowOf(app.getMainLooper()).idle();
        renderLooper().idle();
    }

    private ObtaLinEngine createSized() {
        create().onSurfaceChanged(surface, 0, 1080, 2340);
        render();
        return engine;
    }

    @Test
    public void creationRegistersListenersAndLoadsTheSettings() {
        // Saved before create(), so the engine must read them while starting rather than from a
        // later change callback.
        prefs.edit().putString("pref_theme", "violet").putInt("pref_density_progress", 100).commit();
        create();
        // Reads the preferences' private listener map to prove the engine itself is the registered
        // listener.
        assertTrue(((java.util.Map<?, ?>) ReflectionHelpers.getField(prefs, "mListeners")).containsKey(engine));
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        assertSame(engine.powerReceiver, shadowOf(app).getRegisteredReceivers().get(0).broadcastReceiver);
        // A typeface other than monospace shows a font was loaded, and the loop checks that all
        // six paints share it.
        assertNotSame(Typeface.MONOSPACE, engine.painter.typeface);
        RainPainter p = engine.painter;
        for (android.graphics.Paint paint : new android.graphics.Paint[] {
                p.mainPaint, p.depthPaint, p.glowPaint, p.highlightPaint, p.virusPaint, p.goldPaint}) {
            assertSame(p.typeface, paint.getTypeface());
        }
        assertEquals(engine.computeFontSize(), engine.painter.textSize);
        assertEquals("violet", engine.painter.themeName);
        assertEquals(0xFFD500F9, engine.painter.mainPaint.getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void surfaceChangeSizesBufferAndColumnsThenFramesRunWhileVisible() {
        createSized();
        int fontSize = engine.painter.textSize;
        // The buffer is half the surface in each direction: 1080 / 2 = 540 and 2340 / 2 = 1170.
        assertEquals(540, engine.painter.buffer.getWidth());
        assertEquals(1170, engine.painter.buffer.getHeight());
        // Grid size uses full surface pixels, not buffer pixels; a 40 pixel font would give 1080 /
        // 40 = 27 columns and 2340 / 40 = 58 rows by integer division.
        assertEquals(1080 / fontSize, engine.columns.columnCount);
        assertEquals(2340 / fontSize, engine.columns.rowCount);
        int before = posted;
        // Moving the clock by ten frame delays runs exactly ten more frames, one per speedDelay
        // milliseconds.
        renderLooper().idleFor(Duration.ofMillis(10 * engine.config.speedDelay));
        assertEquals(before + 10, posted);
        Bitmap buffer = engine.painter.buffer;
        int lit = 0;
        // Samples every second pixel each way and counts any with non-black RGB, ignoring alpha;
        // more than 50 shows glyphs reached the buffer.
        for (int x = 0; x < buffer.getWidth(); x += 2) {
            for (int y = 0; y < buffer.getHeight(); y += 2) {
                if ((buffer.getPixel(x, y) & 0xFFFFFF) != 0) lit++;
            }
        }
        assertTrue("lit pixels " + lit, lit > 50);

        // The first second lets a frame that was already queued run; the second one must post
        // nothing, so no frames are scheduled while hidden.
        engine.onVisibilityChanged(false);
        renderLooper().idleFor(Duration.ofSeconds(1));
        int hidden = posted;
        renderLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(hidden, posted);

        // Speed progress 0 is saved while hidden and gives a 75 ms delay once render() has run
        // after the visibility change.
        prefs.edit().putInt("pref_speed_progress", 0).commit();
        engine.onVisibilityChanged(true);
        render();
        assertEquals(75, engine.config.speedDelay);
        renderLooper().idleFor(Duration.ofMillis(75 * 4));
        // Five frames: one during render() when visibility returns, then one at each of 75, 150,
        // 225 and 300 ms.
        assertEquals(hidden + 5, posted);
    }

    @Test
    public void touchResetsTheColumnAndItsNeighboursUnlessTouchIsOff() {
        createSized();
        // Hidden first, so no frame moves headRow between the fill and the check and only the
        // touch changes it.
        engine.onVisibilityChanged(false);
        render();
        java.util.Arrays.fill(engine.columns.headRow, 9);
        // Column 4 spans x from 4 * textSize to 5 * textSize - 1, so adding 2 lands inside it.
        int x = 4 * engine.painter.textSize + 2;
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        render();
        // Columns 3, 4 and 5 go to row 0 while 0 to 2 and 6 keep 9: the touched column plus one
        // neighbour on each side.
        assertArrayEquals(new int[] {9, 9, 9, 0, 0, 0, 9}, java.util.Arrays.copyOf(engine.columns.headRow, 7));

        // With touch off, even a move event inside column 4 leaves its head row at 9.
        prefs.edit().putBoolean("pref_touch", false).commit();
        render();
        java.util.Arrays.fill(engine.columns.headRow, 9);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
        render();
        assertEquals(9, engine.columns.headRow[4]);
    }

    @Test
    public void savedPreferenceChangesRebuildColumnsAndRecolour() {
        createSized();
        int oldColumns = engine.columns.columnCount;
        // Density 100 gives a larger font, so fewer columns fit; both changes arrive through one
        // commit and the listener.
        prefs.edit().putInt("pref_density_progress", 100).putString("pref_theme", "amber").commit();
        render();
        int fontSize = engine.computeFontSize();
        assertEquals(fontSize, engine.painter.textSize);
        assertEquals(1080 / fontSize, engine.columns.columnCount);
        assertTrue(engine.columns.columnCount < oldColumns);
        assertEquals(0xFFFFB700, engine.painter.mainPaint.getColor());
        assertEquals("amber", engine.painter.themeName);
    }

    @Test
    public void powerSaveBroadcastStretchesTheFrameDelay() {
        createSized();
        PowerManager pm = (PowerManager) app.getSystemService(PowerManager.class);
        shadowOf(pm).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        render();
        assertTrue(engine.powerSave);
        // Power save doubles the frame delay but never goes below 50 ms: a 75 ms delay becomes
        // 150, and a 20 ms one would become 50.
        assertEquals(Math.max(50, 2 * engine.config.speedDelay), nextFrameIn());

        shadowOf(pm).setIsPowerSaveMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        render();
        assertEquals(engine.config.speedDelay, nextFrameIn());
    }

    private long nextFrameIn() {
        // Milliseconds until the render looper's next queued task, which is the next frame.
        return renderLooper().getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void surfaceDestroyedReleasesBufferAndDestroyUnregistersAndEndsTheThread() throws Exception {
        createSized();
        // Losing the surface drops the off-screen buffer while the engine and its thread stay
        // alive.
        engine.onSurfaceDestroyed(surface);
        render();
        assertNull(engine.painter.buffer);

        // Destroy ends the render thread (joined with a 2 second limit) and removes both the
        // receiver and the preference listener registered at creation.
        engine.onDestroy();
        engine.renderThread.join(2000);
        assertFalse(engine.renderThread.isAlive());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        assertFalse(((java.util.Map<?, ?>) ReflectionHelpers.getField(prefs, "mListeners")).containsKey(engine));
    }

    @Test
    public void fontSizeHasAFloorOf16() {
        // A density of 10 is low enough that the computed size is clamped up to 16.
        create().config.glyphDensity = 10;
        assertEquals(16, engine.computeFontSize());
    }

    @Test
    public void columnsWithFeaturesOffAreAllPlainAndResetsOutsideTheGridAreIgnored() {
        RainColumns columns = new RainColumns();
        RainConfig config = new RainConfig();
        // With all four features off, 200 ticks over 200 columns must leave every column in colour
        // mode 0 with no word (index -1).
        config.virusEnabled = config.goldEnabled = config.depthEnabled = config.messagesEnabled = false;
        columns.resize(200, 10, config);
        for (int tick = 0; tick < 200; tick++) columns.advance(config);
        for (int col = 0; col < 200; col++) {
            assertEquals(0, columns.colorMode(col));
            assertEquals(-1, columns.wordIndex[col]);
        }
        // With virus on, at least one of 1000 columns must come out in colour mode 2.
        config.virusEnabled = true;
        columns.resize(1000, 10, config);
        boolean virus = false;
        for (int col = 0; col < 1000; col++) virus |= columns.colorMode(col) == 2;
        assertTrue(virus);

        // Indexes -1 and 1000 lie just outside a 1000-column grid; the test passes if both calls
        // return without throwing.
        columns.resetColumn(-1, false);
        columns.resetColumn(1000, false);
    }
}
