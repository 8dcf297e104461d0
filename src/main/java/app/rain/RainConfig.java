/*
 * Holds the rain's tunable settings and maps theme names to color sets. themeByName builds a new
 * ColorTheme on every call. loadPreferences reads the stored slider and toggle values and converts
 * the two slider positions into a frame delay and a density figure. It returns whether the density
 * changed, so the caller knows whether the column layout needs rebuilding.
 */
package app.rain;

import android.content.SharedPreferences;

public final class RainConfig {
    /**
     * These defaults match what loadPreferences yields for the stored defaults: speed 70 gives 33
     * and density 50 gives 42.
     */
    public String themeName = "classic";
    public int speedDelay = 33;
    public int glyphDensity = 42;
    public boolean virusEnabled = true;
    public boolean goldEnabled = true;
    public boolean messagesEnabled = true;
    public boolean depthEnabled = true;
    public boolean glitchEnabled = true;
    public boolean touchEnabled = true;

    public static ColorTheme themeByName(String name) {
        // A null name is treated as classic, and any unrecognized name also lands on the default
        // branch.
        switch (name != null ? name : "classic") {
            case "cyan":
                return new ColorTheme("cyan", 0xFF00E5FF, 0xFF003344, 0xFFEEFFFF, 0xFF00E5FF, 0xFFFF0055, 0xFFFFD700);
            case "violet":
                return new ColorTheme("violet", 0xFFD500F9, 0xFF35003E, 0xFFFAE6FF, 0xFFD500F9, 0xFF00E5FF, 0xFFFFD700);
            case "amber":
                return new ColorTheme("amber", 0xFFFFB700, 0xFF442A00, 0xFFFFFBEA, 0xFFFFB700, 0xFFFF0055, 0xFF00FF66);
            case "crimson":
                return new ColorTheme("crimson", 0xFFFF3344, 0xFF440008, 0xFFFFEEF0, 0xFFFF3344, 0xFF00FF66, 0xFFFFD700);
            case "monochrome":
                return new ColorTheme("monochrome", 0xFFE0E0E0, 0xFF333333, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFF3344, 0xFFFFD700);
            case "classic":
            default:
                return new ColorTheme("classic", 0xFF00FF00, 0xFF004400, 0xFFEEFFEE, 0xFF00FF00, 0xFFFF0000, 0xFFFFD700);
        }
    }

    public final boolean loadPreferences(SharedPreferences prefs) {
        if (prefs == null) return false;
        // Progress is clamped to 0..100 before scaling, which keeps the delay within 15..75. For
        // example, 70 gives 75 - 4200/100 = 33, so a higher speed setting means a shorter delay.
        int speedVal = Math.max(0, Math.min(100, prefs.getInt("pref_speed_progress", 70)));
        speedDelay  = 75 - speedVal * 60 / 100;
        int densityVal = Math.max(0, Math.min(100, prefs.getInt("pref_density_progress", 50)));
        // Maps 0..100 onto 28..56 with integer division; 50 gives 28 + 1400/100 = 42.
        int newDensity = 28 + densityVal * 28 / 100;
        boolean columnCountChanged = (newDensity != glyphDensity);
        glyphDensity = newDensity;
        String theme = prefs.getString("pref_theme", "classic");
        // A null stored string keeps the current theme name.
        if (theme != null) themeName = theme;
        virusEnabled = prefs.getBoolean("pref_virus", true);
        goldEnabled = prefs.getBoolean("pref_gold", true);
        messagesEnabled = prefs.getBoolean("pref_messages", true);
        depthEnabled = prefs.getBoolean("pref_depth", true);
        glitchEnabled = prefs.getBoolean("pref_glitch", true);
        touchEnabled = prefs.getBoolean("pref_touch", true);
        return columnCountChanged;
    }
}
