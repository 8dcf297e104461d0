/*
 * Saves a feature toggle to SharedPreferences as soon as its switch changes, with kind choosing
 * the key. Kinds 0 to 5 cast prefs to SharedPreferences and write one of the flags that
 * RainConfig.loadPreferences reads. Any other kind casts prefs to a Chip and forwards the event to
 * a listener read from it, if that listener is non-null.
 */
package app.rain;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class PrefCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Typed as Object because it holds either SharedPreferences or a Chip depending on kind; a
     * mismatched pairing fails with ClassCastException.
     */
    public final Object prefs;
    public final int kind;

    public PrefCheckListener(int kind, Object prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            // apply writes in the background, so the toggle is saved without blocking the caller.
            case 0 -> ((SharedPreferences) prefs)
                    .edit().putBoolean("pref_virus", checked).apply();
            case 1 -> ((SharedPreferences) prefs)
                    .edit().putBoolean("pref_gold", checked).apply();
            case 2 -> ((SharedPreferences) prefs)
                    .edit().putBoolean("pref_messages", checked).apply();
            case 3 -> ((SharedPreferences) prefs)
                    .edit().putBoolean("pref_depth", checked).apply();
            case 4 -> ((SharedPreferences) prefs)
                    .edit().putBoolean("pref_glitch", checked).apply();
            case 5 -> ((SharedPreferences) prefs)
                    .edit().putBoolean("pref_touch", checked).apply();
            default -> {
                CompoundButton.OnCheckedChangeListener inner =
                        ((Chip) prefs).i;
                if (inner != null) inner.onCheckedChanged(button, checked);
            }
        }
    }
}
