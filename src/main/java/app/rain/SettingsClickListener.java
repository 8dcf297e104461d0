/*
 * Handles the settings screen's buttons, with action choosing the behavior. Action 0 saves the
 * settings, shows a short confirmation and closes the activity. Any other action opens a project
 * web page through a view intent.
 */
package app.rain;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.obtalin.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int action;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                activity.saveSettings();
                Toast.makeText(activity, "Settings Saved", Toast.LENGTH_SHORT).show();
                // saveSettings runs first, so the values are written before the activity closes.
                activity.finish();
            }
            default -> {
                try {
                    // Exceptions, such as no app being able to handle the view intent, are
                    // swallowed, so the tap does nothing instead of crashing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://github.com/example-user/obtalin")));
                } catch (Exception ignored) {}
            }
        }
    }
}
