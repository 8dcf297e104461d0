/*
 * Applies a theme picked from a list: it stores the option's name on the activity, refreshes the
 * selection display, then saves the name under pref_theme for RainConfig to read.
 */
package app.rain;

import ui.ThemeButton;

import android.preference.PreferenceManager;
import android.view.View;

import app.obtalin.SettingsActivity;

public final class ThemeClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final ThemeButton themeOption;

    public ThemeClickListener(SettingsActivity activity, ThemeButton themeOption) {
        this.activity = activity;
        this.themeOption = themeOption;
    }

    @Override
    public final void onClick(View view) {
        String selected = activity.theme = (String) themeOption.name;
        // Runs after activity.theme is assigned, so the refresh sees the new choice.
        activity.updateThemeSelection();
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString("pref_theme", selected)
                .apply();
    }
}
