/*
 * Shows the full-screen rain screen: it draws under transparent system bars, pads the content
 * container from window insets, and wires the wallpaper and settings buttons. The layout owns the
 * ObtaLinView. This activity reloads the view's settings and starts it on resume, halts its
 * frame loop on pause, and tints the header prompt with the saved theme's primary color.
 */
package app.obtalin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.rain.MenuClickListener;
import app.rain.ColorTheme;
import app.rain.RainConfig;

import base.BaseActivity;

import compat.DecorFitsHelper;
import compat.DecorFitsHelperApi30;
import compat.InsetsControllerApi26;
import compat.InsetsControllerApi30;
import compat.InsetsControllerLegacy;
import compat.ViewInsetsHelper;

import insets.WindowInsetsHelper;

import listeners.InsetsListener;

public class MainActivity extends BaseActivity {
    public ObtaLinView rainView;
    public Button wallpaperButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Enable Edge-to-Edge for modern UI
        Window window = getWindow();
        // API 30 and above use the window's own API, while older releases go through the compat
        // helper. In both cases false lets the content draw under the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DecorFitsHelperApi30.setDecorFitsSystemWindows(window, false);
        } else {
            DecorFitsHelper.setDecorFitsSystemWindows(window, false);
        }
        
        // Set status bar and navigation bar to transparent
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        
        // Keep the bar icons light over the dark background
        // Installs the decor view, which the API 30 controller reads its insets controller from.
        window.getDecorView();
        WindowInsetsHelper insetsController;
        // Picks one of three branches by API level: 30 and up, 26 to 29, and below 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = new InsetsControllerApi30(window);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new InsetsControllerApi26(window);
        } else {
            insetsController = new InsetsControllerLegacy(window);
        }
        insetsController.setLightStatusBars(false);
        insetsController.setLightNavigationBars(false);

        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main);

        rainView = findViewById(R.id.matrix_rain_view);
        wallpaperButton = findViewById(R.id.set_wallpaper_button);
        
        View contentContainer = findViewById(R.id.main_content_container);

        // Apply window insets to prevent layout underlapping the status and navigation bars
        InsetsListener insetsListener = new InsetsListener(1, this);
        ViewInsetsHelper.setOnApplyWindowInsetsListener(contentContainer, insetsListener);

        // The same listener class is used with 0 here and with 1 for the settings button.
        wallpaperButton.setOnClickListener(new MenuClickListener(this, 0));

        // Settings navigation button
        findViewById(R.id.settings_button).setOnClickListener(new MenuClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // rainView is null when the layout has no view with that id. Settings are reloaded first,
        // so a change saved in SettingsActivity is in place before startRain posts the first
        // frame; startRain does nothing if the loop is already running.
        if (rainView != null) {
            rainView.updateSettings();
            rainView.startRain();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Apply theme color to prompt text
        String theme = prefs.getString("pref_theme", "classic");
        ColorTheme colors = RainConfig.themeByName(theme);
        TextView prompt = findViewById(R.id.header_prompt);
        if (prompt != null) prompt.setTextColor(colors.primaryColor);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (rainView != null) {
            // Clearing running as well as removing the pending frameTask lets the next onResume
            // pass startRain's running check and post again.
            rainView.running = false;
            rainView.handler.removeCallbacks(rainView.frameTask);
        }
    }
}
