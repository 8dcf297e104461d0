/*
 * Saves the density or speed slider position to SharedPreferences. barKind 0 writes density
 * progress, and any other value writes speed progress. Values are written while the user drags and
 * again when the drag ends.
 */
package app.rain;

import android.content.SharedPreferences;
import android.widget.SeekBar;

public final class PrefSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int barKind;
    public final SharedPreferences prefs;

    public PrefSeekBarListener(SharedPreferences prefs, int barKind) {
        this.barKind = barKind;
        this.prefs = prefs;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        switch (barKind) {
            // Changes made by code rather than by touch are ignored, so restoring a slider's
            // position does not rewrite the preference.
            case 0 -> { if (fromUser) prefs.edit().putInt("pref_density_progress", progress).apply(); }
            default -> { if (fromUser) prefs.edit().putInt("pref_speed_progress", progress).apply(); }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        switch (barKind) {
            // Writes the slider's resting position once more on release, whether or not a drag
            // update already stored it.
            case 0 -> prefs.edit().putInt("pref_density_progress", bar.getProgress()).apply();
            default -> prefs.edit().putInt("pref_speed_progress", bar.getProgress()).apply();
        }
    }
}
