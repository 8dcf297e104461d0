/*
 * Stand-in for androidx.core's ResourcesCompat font loading: a() loads a font resource (res/font)
 * through the platform's Resources.getFont.
 */
package y;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public final class o_2 {
    public static Typeface a(Context context, int fontRes, TypedValue value, int style, Object callback,
            boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        return context.getResources().getFont(fontRes);
    }
}
