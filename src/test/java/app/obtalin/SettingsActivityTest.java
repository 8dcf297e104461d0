/*
 * Drives SettingsActivity under Robolectric against the app's default SharedPreferences. It checks
 * that the screen opens with saved values or defaults, that slider moves by hand and switch
 * toggles save at once, and that a swatch tap selects, tints and saves a theme. It also checks
 * that both the apply button and pausing save every value, and that the credits footer opens a web
 * page. One test runs MainActivity and SettingsActivity in sequence to show the main screen takes
 * up a new theme, speed and density on resume; the last checks RainConfig's slider mapping
 * directly.
 */
package app.obtalin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.rain.RainConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private ActivityController<SettingsActivity> start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    private static void dragTo(SeekBar bar, int progress) {
        // The path a finger takes: progress set with fromUser, as AbsSeekBar's touch tracking does.
        ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    private static View view(SettingsActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The defaults are chosen to fail: -1 for the ints and the opposite of the expected value for
     * each switch, so a missing key can never pass as saved.
     */
    private void assertSaved(int density, int speed, boolean switches, String theme) {
        assertEquals(density, prefs.getInt("pref_density_progress", -1));
        assertEquals(speed, prefs.getInt("pref_speed_progress", -1));
        for (String key : new String[] {"pref_virus", "pref_gold", "pref_messages", "pref_depth", "pref_glitch", "pref_touch"}) {
            assertEquals(key, switches, prefs.getBoolean(key, !switches));
        }
        assertEquals(theme, prefs.getString("pref_theme", null));
    }

    @Test
    public void opensWithSavedValuesOrTheDefaults() {
        SettingsActivity activity = start().get();
        assertEquals(50, activity.densitySeekBar.getProgress());
        assertEquals(70, activity.speedSeekBar.getProgress());
        // With nothing stored, the screen shows density 50, speed 70, switches on and the classic
        // ring.
        assertTrue(activity.virusSwitch.isChecked() && activity.touchSwitch.isChecked());
        assertEquals(View.VISIBLE, view(activity, R.id.ring_theme_classic).getVisibility());

        prefs.edit().putInt("pref_density_progress", 20).putInt("pref_speed_progress", 90)
                .putBoolean("pref_glitch", false).putString("pref_theme", "violet").commit();
        activity = start().get();
        assertEquals(20, activity.densitySeekBar.getProgress());
        assertEquals(90, activity.speedSeekBar.getProgress());
        assertFalse(activity.glitchSwitch.isChecked());
        assertTrue(activity.goldSwitch.isChecked());
        assertEquals(View.VISIBLE, view(activity, R.id.ring_theme_violet).getVisibility());
        assertEquals(View.INVISIBLE, view(activity, R.id.ring_theme_classic).getVisibility());
        // The chosen swatch is scaled to 1.08 while the others stay at 1.0, compared with zero
        // tolerance.
        assertEquals(1.08f, view(activity, R.id.btn_theme_violet).getScaleX(), 0f);
        assertEquals(1.0f, view(activity, R.id.btn_theme_classic).getScaleX(), 0f);
    }

    @Test
    public void swatchesShowTheirThemeColors() {
        SettingsActivity activity = start().get();
        GradientDrawable dot = (GradientDrawable) view(activity, R.id.dot_theme_crimson).getBackground();
        GradientDrawable ring = (GradientDrawable) view(activity, R.id.ring_theme_crimson).getBackground();
        // The dot's fill is read from the drawable's color state list, and the ring's stroke
        // through the Robolectric shadow, which records the stroke color set on it.
        assertEquals(0xFFFF3344, dot.getColor().getDefaultColor());
        assertEquals(0xFFFFEEF0, shadowOf(ring).getStrokeColor());
    }

    @Test
    public void slidersMovedByHandAndSwitchesSaveAtOnce() {
        SettingsActivity activity = start().get();
        dragTo(activity.densitySeekBar, 12);
        dragTo(activity.speedSeekBar, 34);
        activity.depthSwitch.toggle();
        assertEquals(12, prefs.getInt("pref_density_progress", -1));
        assertEquals(34, prefs.getInt("pref_speed_progress", -1));
        assertFalse(prefs.getBoolean("pref_depth", true));
        // setProgress from code reports fromUser as false, so the stored speed stays at the
        // dragged 34.
        activity.speedSeekBar.setProgress(80);
        assertEquals(34, prefs.getInt("pref_speed_progress", -1));
    }

    @Test
    public void tappingASwatchSelectsTintsAndSavesTheTheme() {
        SettingsActivity activity = start().get();
        view(activity, R.id.btn_theme_crimson).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.ring_theme_crimson).getVisibility());
        assertEquals(View.INVISIBLE, view(activity, R.id.ring_theme_classic).getVisibility());
        assertEquals(1.08f, view(activity, R.id.btn_theme_crimson).getScaleY(), 0f);
        assertEquals(1.0f, view(activity, R.id.btn_theme_classic).getScaleY(), 0f);
        // The prompt and the title take the same color as the crimson dot.
        assertEquals(0xFFFF3344, ((TextView) view(activity, R.id.settings_prompt)).getCurrentTextColor());
        assertEquals(0xFFFF3344, ((TextView) view(activity, R.id.settings_title)).getCurrentTextColor());
        assertEquals("crimson", prefs.getString("pref_theme", null));
    }

    @Test
    public void applySavesEverythingShowsToastAndCloses() {
        SettingsActivity activity = start().get();
        // Here the bars are moved from code, which does not save by itself; apply reads the bars'
        // progress and the theme field and stores them along with the switches, which are still
        // all on.
        activity.densitySeekBar.setProgress(5);
        activity.speedSeekBar.setProgress(6);
        activity.theme = "cyan";
        view(activity, R.id.btn_apply).performClick();
        assertSaved(5, 6, true, "cyan");
        assertEquals("Settings Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditsFooterOpensTheProjectPage() {
        SettingsActivity activity = start().get();
        view(activity, R.id.footer_credits).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the scheme of the address is checked.
        assertTrue(intent.getDataString().startsWith("https://"));
    }

    @Test
    public void leavingTheScreenSavesAllValues() {
        ActivityController<SettingsActivity> controller = start();
        SettingsActivity activity = controller.get();
        activity.densitySeekBar.setProgress(77);
        activity.speedSeekBar.setProgress(88);
        activity.theme = "amber";
        // Pausing alone, without apply, must write the same full set of values.
        controller.pause();
        assertSaved(77, 88, true, "amber");
    }

    @Test
    public void mainScreenFollowsTheChosenThemeSpeedAndDensity() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ObtaLinView rain = main.get().rainView;
        int oldFontSize = rain.fontSize;
        main.get().findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main activity is paused before settings opens, as when it goes to the background, so
        // its resume is what reloads the settings.
        main.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        view(settings, R.id.btn_theme_amber).performClick();
        dragTo(settings.speedSeekBar, 100);
        dragTo(settings.densitySeekBar, 100);
        view(settings, R.id.btn_apply).performClick();
        main.resume();
        assertEquals(0xFFFFB700, ((TextView) main.get().findViewById(R.id.header_prompt)).getCurrentTextColor());
        // Speed and density at 100 give a delay of 15 and a density of 56, the ends of the ranges
        // checked in the last test; the bigger font and the amber text paint show the view was
        // rebuilt with the new theme.
        assertEquals(15, rain.settings.speedDelay);
        assertEquals(56, rain.settings.glyphDensity);
        assertTrue(rain.fontSize > oldFontSize);
        assertEquals(0xFFFFB700, rain.textPaint.getColor());
    }

    @Test
    public void slidersMapToDelayAndDensityClampedTo0To100() {
        RainConfig config = new RainConfig();
        // With nothing stored, the density stays as it was and the call returns false; the fresh
        // config then holds a delay of 33 and a density of 42.
        assertFalse(config.loadPreferences(prefs));
        assertEquals(33, config.speedDelay);
        assertEquals(42, config.glyphDensity);
        // Out-of-range progress is clamped: speed 150 acts as 100, giving delay 15, and density
        // -20 acts as 0, giving 28. With the density changed, loadPreferences returns true.
        prefs.edit().putInt("pref_speed_progress", 150).putInt("pref_density_progress", -20).commit();
        assertTrue(config.loadPreferences(prefs));
        assertEquals(15, config.speedDelay);
        assertEquals(28, config.glyphDensity);
        // At the other ends, speed -1 acts as 0, giving delay 75, and density 101 acts as 100,
        // giving 56. So as progress goes from 0 to 100, the delay falls from 75 to 15 and the
        // density rises from 28 to 56.
        prefs.edit().putInt("pref_speed_progress", -1).putInt("pref_density_progress", 101).commit();
        config.loadPreferences(prefs);
        assertEquals(75, config.speedDelay);
        assertEquals(56, config.glyphDensity);
    }
}
