/*
 * A grid layout's saved anchor: position, offset and whether layout starts from the end. Read
 * back by a_2 kind 12; booleans travel as ints.
 */
package grid;

import android.os.Parcel;
import android.os.Parcelable;

public final class AnchorSavedState implements Parcelable {
    public int anchorPosition;
    public int anchorOffset;
    public boolean anchorLayoutFromEnd;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(anchorPosition);
        out.writeInt(anchorOffset);
        out.writeInt(anchorLayoutFromEnd ? 1 : 0);
    }
}
