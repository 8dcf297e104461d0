/* Checks that LineHeightTextView takes the line height from a text appearance when enabled. */
package text;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import app.obtalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void setsLineHeightFromAppearance() {
        LineHeightTextView view = new LineHeightTextView(app, null, 0);
        // The LineHeightTest style carries a line height that the view applies, here 40 pixels.
        view.setTextAppearance(app, R.style.LineHeightTest);
        assertEquals(40, view.getLineHeight());

        // A style without a line height sets only what a plain TextView sets.
        view = new LineHeightTextView(app, null, 0);
        TextView plain = new TextView(app, null, 0);
        view.setTextAppearance(app, android.R.style.TextAppearance_Material_Title);
        plain.setTextAppearance(app, android.R.style.TextAppearance_Material_Title);
        assertEquals(plain.getLineHeight(), view.getLineHeight());
    }

    @Test
    public void themeCanTurnTheLineHeightOff() {
        LineHeightTextView view = new LineHeightTextView(app, null, 0);
        int before = view.getLineHeight();
        // The on/off switch comes from the theme of the context given to setTextAppearance: with
        // the app context the height changes, but with LineHeightTest as the theme it stays as
        // before.
        view.setTextAppearance(new ContextThemeWrapper(app, R.style.LineHeightTest), R.style.LineHeightTest);
        assertEquals(before, view.getLineHeight());
    }
}
