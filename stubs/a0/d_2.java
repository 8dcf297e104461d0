/*
 * Stand-in for androidx.core's build-version check: u() tells whether the device runs API 33
 * (Tiramisu) or newer.
 */
package a0;

import android.os.Build;

public final class d_2 {
    public static boolean u() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
