/*
 * A full-span item of a staggered grid: its position, gap direction and per-span gaps. Read back
 * by a_2 kind 13; the gap count is written before the gaps, which follow only when it is above 0.
 */
package grid;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public final class SpanItem implements Parcelable {
    /** Needed because StaggeredSavedState's list is read element by element with readParcelable. */
    public static final Parcelable.Creator<SpanItem> CREATOR = new a_2(13);

    public int position;
    public int gapDir;
    public boolean hasUnwantedGapAfter;
    public int[] gapPerSpan;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(position);
        out.writeInt(gapDir);
        out.writeInt(hasUnwantedGapAfter ? 1 : 0);
        int count = gapPerSpan == null ? 0 : gapPerSpan.length;
        out.writeInt(count);
        if (count > 0) {
            out.writeIntArray(gapPerSpan);
        }
    }
}
