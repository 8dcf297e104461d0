/*
 * Stand-in for androidx.core's ContextCompat helper: c() names the package's signature permission
 * that guards receivers not meant for other apps (declared in the manifest).
 */
package x;

import android.content.Context;

public final class f {
    public static String c(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
