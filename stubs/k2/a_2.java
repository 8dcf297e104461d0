/*
 * Stand-in for Material Components' MaterialAttributes: reads a boolean theme attribute.
 */
package k2;

import android.content.Context;
import android.util.TypedValue;

public final class a_2 {
    /** The theme's boolean value of attr, or def when it is unset or not a boolean. */
    public static boolean d0(Context context, int attr, boolean def) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return def;
    }
}
