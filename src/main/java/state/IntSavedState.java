/*
 * A view's saved state carrying an int after the base state; a_2 kind 10 rebuilds it through the
 * Parcel constructor and then reads value.
 */
package state;

import android.os.Parcel;
import android.view.View;

public final class IntSavedState extends View.BaseSavedState {
    public int value;

    public IntSavedState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(value);
    }
}
