/*
 * Edits the rain preferences: two sliders, six switches and a choice among six color themes.
 * onCreate fills the controls from the default SharedPreferences, attaches listeners and colors
 * each theme swatch from RainConfig's palette. updateThemeSelection then marks the theme held in
 * the theme field and tints the headers with it. onPause writes every control and the theme back
 * through saveSettings, so the stored values match the screen whenever the activity leaves the
 * foreground; MainActivity reads pref_theme on resume, and ObtaLinView reloads its settings
 * from the same preferences.
 */
package app.obtalin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.rain.ColorTheme;
import app.rain.PrefCheckListener;
import app.rain.SettingsClickListener;
import app.rain.PrefSeekBarListener;
import app.rain.ThemeClickListener;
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

import ui.ThemeButton;

public class SettingsActivity extends BaseActivity {
    public SeekBar densitySeekBar, speedSeekBar;
    public SwitchCompat virusSwitch, goldSwitch, messagesSwitch, depthSwitch, glitchSwitch, touchSwitch;

    /**
     * Holds the selected theme name. saveSettings stores it under pref_theme, and
     * updateThemeSelection compares it with each button's name.
     */
    public String theme = "classic";
    
    /**
     * Stays null until onCreate builds it, which is why updateThemeSelection checks it.
     */
    public ThemeButton[] themeButtons;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Enable Edge-to-Edge for modern UI
        Window window = getWindow();
        // Same window setup as MainActivity: the window API on API 30 and up, the compat helper
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DecorFitsHelperApi30.setDecorFitsSystemWindows(window, false);
        } else {
            DecorFitsHelper.setDecorFitsSystemWindows(window, false);
        }
        
        // Set status bar and navigation bar to transparent
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        
        // Installs the decor view, which the API 30 controller reads its insets controller from.
        window.getDecorView();
        WindowInsetsHelper insetsController;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = new InsetsControllerApi30(window);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new InsetsControllerApi26(window);
        } else {
            insetsController = new InsetsControllerLegacy(window);
        }
        insetsController.setLightStatusBars(false);
        insetsController.setLightNavigationBars(false);
        // Comes after the bar setup and before every findViewById below.
        setContentView(R.layout.activity_settings);
        
        View contentContainer = findViewById(R.id.settings_content_container);
        
        // Apply window insets to prevent layout underlapping the status and navigation bars
        InsetsListener insetsListener = new InsetsListener(2, this);
        ViewInsetsHelper.setOnApplyWindowInsetsListener(contentContainer, insetsListener);

        // UI Bindings
        densitySeekBar = findViewById(R.id.seekbar_density);
        speedSeekBar = findViewById(R.id.seekbar_speed);
        
        virusSwitch = findViewById(R.id.switch_virus);
        goldSwitch = findViewById(R.id.switch_gold);
        messagesSwitch = findViewById(R.id.switch_messages);
        depthSwitch = findViewById(R.id.switch_depth);
        glitchSwitch = findViewById(R.id.switch_glitch);
        touchSwitch = findViewById(R.id.switch_touch);
        
        Button saveBtn = findViewById(R.id.btn_apply);

        // Load Saved Preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // These defaults apply when nothing is saved yet: density 50, speed 70 and every switch
        // on.
        densitySeekBar.setProgress(prefs.getInt("pref_density_progress", 50));
        speedSeekBar.setProgress(prefs.getInt("pref_speed_progress", 70));
        
        virusSwitch.setChecked(prefs.getBoolean("pref_virus", true));
        goldSwitch.setChecked(prefs.getBoolean("pref_gold", true));
        messagesSwitch.setChecked(prefs.getBoolean("pref_messages", true));
        depthSwitch.setChecked(prefs.getBoolean("pref_depth", true));
        glitchSwitch.setChecked(prefs.getBoolean("pref_glitch", true));
        touchSwitch.setChecked(prefs.getBoolean("pref_touch", true));

        // Register change listeners backed by the preferences
        densitySeekBar.setOnSeekBarChangeListener(new PrefSeekBarListener(prefs, 0));
        speedSeekBar.setOnSeekBarChangeListener(new PrefSeekBarListener(prefs, 1));
        
        // Listeners are attached only after the controls are filled, so setting the initial values
        // does not fire them. The switch listener takes the index first, while the seek bar
        // listener above takes prefs first.
        virusSwitch.setOnCheckedChangeListener(new PrefCheckListener(0, prefs));
        goldSwitch.setOnCheckedChangeListener(new PrefCheckListener(1, prefs));
        messagesSwitch.setOnCheckedChangeListener(new PrefCheckListener(2, prefs));
        depthSwitch.setOnCheckedChangeListener(new PrefCheckListener(3, prefs));
        glitchSwitch.setOnCheckedChangeListener(new PrefCheckListener(4, prefs));
        touchSwitch.setOnCheckedChangeListener(new PrefCheckListener(5, prefs));

        // Theme Button Setup
        theme = prefs.getString("pref_theme", "classic");
        
        // These names are compared with theme in updateThemeSelection and passed to
        // RainConfig.themeByName, so a saved theme matching none of them leaves every ring hidden.
        themeButtons = new ThemeButton[] {
            new ThemeButton("classic", (FrameLayout) findViewById(R.id.btn_theme_classic), findViewById(R.id.ring_theme_classic), findViewById(R.id.dot_theme_classic)),
            new ThemeButton("cyan", (FrameLayout) findViewById(R.id.btn_theme_cyan), findViewById(R.id.ring_theme_cyan), findViewById(R.id.dot_theme_cyan)),
            new ThemeButton("crimson", (FrameLayout) findViewById(R.id.btn_theme_crimson), findViewById(R.id.ring_theme_crimson), findViewById(R.id.dot_theme_crimson)),
            new ThemeButton("amber", (FrameLayout) findViewById(R.id.btn_theme_amber), findViewById(R.id.ring_theme_amber), findViewById(R.id.dot_theme_amber)),
            new ThemeButton("violet", (FrameLayout) findViewById(R.id.btn_theme_violet), findViewById(R.id.ring_theme_violet), findViewById(R.id.dot_theme_violet)),
            new ThemeButton("monochrome", (FrameLayout) findViewById(R.id.btn_theme_monochrome), findViewById(R.id.ring_theme_monochrome), findViewById(R.id.dot_theme_monochrome))
        };

        // Color each theme's dot and ring from its theme colors
        int strokeWidth = Math.max(2, Math.round(2.5f * getResources().getDisplayMetrics().density));
        // The stroke above is 2.5 dp rounded, never under 2 px: density 2.0 gives 5, density 0.75
        // gives round(1.875) = 2, and density 0.5 gives 1, which is raised to 2.
        for (ThemeButton b : themeButtons) {
            ColorTheme colors = RainConfig.themeByName((String) b.name);

            GradientDrawable solidDot = new GradientDrawable();
            solidDot.setShape(GradientDrawable.OVAL);
            // The dot is filled with the theme's primary color; the ring is drawn in its head
            // color around a transparent center.
            solidDot.setColor(colors.primaryColor);
            ((View) b.dot).setBackground(solidDot);

            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setColor(Color.TRANSPARENT);
            ring.setStroke(strokeWidth, colors.headColor);
            ((View) b.ring).setBackground(ring);

            // Select the theme on click
            ((FrameLayout) b.button).setOnClickListener(new ThemeClickListener(this, b));
        }
        
        // Highlight the current theme
        updateThemeSelection();

        // The same listener class serves the apply button with 0 and the footer with 1.
        saveBtn.setOnClickListener(new SettingsClickListener(this, 0));

        View creditsFooter = findViewById(R.id.footer_credits);
        // The footer may be absent from the layout; in that case no listener is set.
        if (creditsFooter != null) {
            creditsFooter.setOnClickListener(new SettingsClickListener(this, 1));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving here keeps changes even when the user leaves without pressing apply.
        saveSettings();
    }

    public final void saveSettings() {
        // Writes all nine values through one editor; apply updates the in-memory preferences at
        // once and writes to disk in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("pref_theme", theme);
        editor.putInt("pref_density_progress", densitySeekBar.getProgress());
        editor.putInt("pref_speed_progress", speedSeekBar.getProgress());
        editor.putBoolean("pref_virus", virusSwitch.isChecked());
        editor.putBoolean("pref_gold", goldSwitch.isChecked());
        editor.putBoolean("pref_messages", messagesSwitch.isChecked());
        editor.putBoolean("pref_depth", depthSwitch.isChecked());
        editor.putBoolean("pref_glitch", glitchSwitch.isChecked());
        editor.putBoolean("pref_touch", touchSwitch.isChecked());
        editor.apply();
    }

    public final void updateThemeSelection() {
        // Returns early when called before onCreate has built the buttons.
        if (themeButtons == null) return;
        for (ThemeButton b : themeButtons) {
            String sName = (String) b.name;
            FrameLayout sBtn = (FrameLayout) b.button;
            // Exactly one button matches when theme is one of the six names. The selected button
            // shows its ring and is scaled up 8%, and the others go back to 1.0, so a previous
            // selection is undone.
            boolean isSelected = sName.equals(theme);
            ((View) b.ring).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            sBtn.setScaleX(isSelected ? 1.08f : 1.0f);
            sBtn.setScaleY(isSelected ? 1.08f : 1.0f);
        }

        // Tint the headers with the chosen theme's colors
        ColorTheme colors = RainConfig.themeByName(theme);
        // Prompt and title take the primary color; the title also gets a 12-pixel glow in the head
        // color.
        int chosenAccent = colors.primaryColor;
        TextView prompt = findViewById(R.id.settings_prompt);
        TextView header = findViewById(R.id.settings_title);
        if (prompt != null) prompt.setTextColor(chosenAccent);
        if (header != null) {
            header.setTextColor(chosenAccent);
            header.setShadowLayer(12.0f, 0, 0, colors.headColor);
        }
    }
}
