/*
 * Stand-in for androidx.core's receiver registration on API 26 to 32: registers with the
 * platform call that takes the flags.
 */
package x;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

public final class d_2 {
    public static void a(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String permission, Handler handler, int flags) {
        context.registerReceiver(receiver, filter, permission, handler, flags);
    }
}
