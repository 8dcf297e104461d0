/*
 * A view's saved state carrying a boolean, written as a byte after the base state; a_2 kind 9
 * rebuilds it through the Parcel constructor and then reads value.
 */
package widget;

import android.os.Parcel;
import android.view.View;

public final class BooleanSavedState extends View.BaseSavedState {
    public boolean value;

    public BooleanSavedState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (value ? 1 : 0));
    }
}
