/*
 * Drives MainActivity under Robolectric and checks the screen from outside. It covers the
 * edge-to-edge window with its container padded by the bar insets, the rain loop drawing into
 * ObtaLinView's bitmap, and the prompt colored from the saved theme. It also covers both buttons'
 * intents, touch resets of rain columns, and the pause and resume cycle that stops the loop,
 * reloads settings and restarts it. Each test builds a fresh activity through start(), and
 * preferences go through the app's default SharedPreferences, the same store the activity reads.
 */
package app.obtalin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private ActivityController<MainActivity> start() {
        // setup takes the activity through create, start and resume and makes it visible, so views
        // are laid out with a nonzero size before any test looks at them.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void opensEdgeToEdgeAndPadsContainerByBarInsets() {
        MainActivity activity = start().get();
        assertFalse(activity.getWindow().decorFitsSystemWindows());
        assertNotNull(activity.findViewById(R.id.header_prompt));
        assertNotNull(activity.findViewById(R.id.settings_button));
        assertTrue(activity.rainView.getWidth() > 0);
        View container = activity.findViewById(R.id.main_content_container);
        // Insets.of takes left, top, right and bottom; the container's padding must match the
        // system window insets side by side.
        container.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(3, 50, 4, 80)).build());
        assertEquals(50, container.getPaddingTop());
        assertEquals(80, container.getPaddingBottom());
        assertEquals(3, container.getPaddingLeft());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rainDrawsGlyphsIntoTheBitmapFrameAfterFrame() {
        ObtaLinView view = start().get().rainView;
        assertTrue(view.running);
        // Advances the main looper clock by 60 frame delays; frameTask reposts itself after each
        // frame, so about 60 frames run. Native graphics mode is what lets drawn pixels be read
        // back from the bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60 * view.settings.speedDelay));
        Bitmap bitmap = view.bitmap;
        int lit = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                // Every second pixel in each direction is sampled, and only the RGB bits count, so
                // a black pixel with any alpha stays unlit.
                if ((bitmap.getPixel(x, y) & 0xFFFFFF) != 0) lit++;
            }
        }
        assertTrue("lit pixels " + lit, lit > 50);
        // While running stays true, each frame queues the task again, so the loop is still alive
        // after the frames.
        assertTrue(view.handler.hasCallbacks(view.frameTask));
    }

    @Test
    public void promptTakesTheSavedThemeColorAndAnUnknownNameFallsBackToClassic() {
        prefs.edit().putString("pref_theme", "amber").commit();
        TextView prompt = start().get().findViewById(R.id.header_prompt);
        assertEquals(0xFFFFB700, prompt.getCurrentTextColor());
        // The second activity reads the new value; a name that no theme matches gives the classic
        // color.
        prefs.edit().putString("pref_theme", "no such theme").commit();
        prompt = start().get().findViewById(R.id.header_prompt);
        assertEquals(0xFF00FF00, prompt.getCurrentTextColor());
    }

    @Test
    public void wallpaperButtonOpensTheLiveWallpaperPreview() {
        MainActivity activity = start().get();
        activity.wallpaperButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals("app.obtalin/app.obtalin.ObtaLinWallpaperService",
                ((android.content.ComponentName) intent.getParcelableExtra(
                        "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).flattenToString());
    }

    @Test
    public void settingsButtonStartsSettingsActivity() {
        MainActivity activity = start().get();
        activity.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touchResetsTheColumnUnderTheFingerAndItsNeighboursUnlessTouchIsOff() {
        ObtaLinView view = start().get().rainView;
        int col = 3;
        for (int c = 0; c < 6; c++) view.columns.headRow[c] = 9;
        // One pixel into column 3, so touchX / fontSize gives 3: columns 2, 3 and 4 are reset to
        // row 0, while columns 0, 1 and 5 keep the 9 set above.
        float x = col * view.fontSize + 1;
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0)));
        assertArrayEquals(new int[] {9, 9, 0, 0, 0, 9}, java.util.Arrays.copyOf(view.columns.headRow, 6));
        // A previousRow of -1 keeps the next frame from redrawing a trail glyph at the old row,
        // since drawGlyph skips negative rows.
        assertEquals(-1, view.columns.previousRow[col]);

        view.settings.touchEnabled = false;
        for (int c = 0; c < 6; c++) view.columns.headRow[c] = 9;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 5, 0));
        assertEquals(9, view.columns.headRow[col]);
    }

    @Test
    public void pauseStopsTheLoopAndResumeReloadsSettingsAndRestartsIt() {
        ActivityController<MainActivity> controller = start();
        ObtaLinView view = controller.get().rainView;
        controller.pause();
        assertFalse(view.running);
        assertFalse(view.handler.hasCallbacks(view.frameTask));

        // Density progress 100 is the top of the slider's range; on resume the view must grow its
        // font and rebuild columns and rows as its size divided by the new font size.
        int oldFontSize = view.fontSize;
        prefs.edit().putInt("pref_density_progress", 100).commit();
        controller.resume();
        assertTrue(view.running);
        assertTrue(view.fontSize > oldFontSize);
        assertEquals(view.getWidth() / view.fontSize, view.columns.columnCount);
        assertEquals(view.getHeight() / view.fontSize, view.columns.rowCount);
    }
}
