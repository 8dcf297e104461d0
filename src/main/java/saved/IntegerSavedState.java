/*
 * A view's saved state carrying an Integer (null allowed) after the base state; a_2 kind 11
 * rebuilds it through the Parcel constructor and then reads value.
 */
package saved;

import android.os.Parcel;
import android.view.View;

public final class IntegerSavedState extends View.BaseSavedState {
    public Integer value;

    public IntegerSavedState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(value);
    }
}
