/*
 * Applies a theme picked from a list: it stores the option's name on the activity, refreshes the
 * selection display, then saves the name under pref_theme for RainConfig to read.
 */
package app.rain;

import a1.w_2;

import android.preference.PreferenceManager;
import android.view.View;

import app.obtalin.SettingsActivity;

public final class ThemeClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final w_2 themeOption;

    public ThemeClickListener(SettingsActivity activity, w_2 themeOption) {
        this.activity = activity;
        this.themeOption = themeOption;
    }

    @Override
    public final void onClick(View view) {
        String selected = activity.theme = (String) themeOption.a;
        // Runs after activity.theme is assigned, so the refresh sees the new choice.
        activity.updateThemeSelection();
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString("pref_theme", selected)
                .apply();
    }
}
