/*
 * Receives broadcasts for two kinds of owner. With kind 0 it refreshes the engine's power-save
 * flag; otherwise it calls h() on an androidx.fragment.app.h_2 target.
 */
package app.rain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Broadcast receiver shared by two owners: kind 0 tracks power-save mode
 * changes for {@link ObtaLinEngine}, any other kind notifies its target.
 */
public final class PowerSaveReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public PowerSaveReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        switch (this.kind) {
            default:
                ((androidx.fragment.app.h_2) this.target).h();
                return;
            case 0:
                PowerManager pm = (PowerManager) ((ObtaLinEngine) this.target).service
                        .getSystemService(Context.POWER_SERVICE);
                // A missing PowerManager counts as not being in power-save mode.
                boolean now = (pm != null && pm.isPowerSaveMode());
                // Work is posted to the render handler only when the mode actually changes, so
                // repeated broadcasts carrying the same state do nothing.
                if (((ObtaLinEngine) this.target).powerSave != now) {
                    ((ObtaLinEngine) this.target).powerSave = now;
                    ((ObtaLinEngine) this.target).handler.post(
                            new androidx.activity.f(6, this));
                }
                return;
        }
    }
}
