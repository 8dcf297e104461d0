/*
 * A staggered grid's saved state: anchors, span offsets and lookup (each count written before its
 * ints, which follow only when the count is above 0), layout flags as ints and the full-span items.
 * Read back by a_2's default kind.
 */
package grid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class StaggeredSavedState implements Parcelable {
    public int anchorPosition;
    public int visibleAnchorPosition;
    public int spanOffsetsSize;
    public int[] spanOffsets;
    public int spanLookupSize;
    public int[] spanLookup;
    public boolean reverseLayout;
    public boolean anchorLayoutFromEnd;
    public boolean lastLayoutRtl;
    public List<SpanItem> fullSpanItems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(anchorPosition);
        out.writeInt(visibleAnchorPosition);
        out.writeInt(spanOffsetsSize);
        if (spanOffsetsSize > 0) {
            out.writeIntArray(spanOffsets);
        }
        out.writeInt(spanLookupSize);
        if (spanLookupSize > 0) {
            out.writeIntArray(spanLookup);
        }
        out.writeInt(reverseLayout ? 1 : 0);
        out.writeInt(anchorLayoutFromEnd ? 1 : 0);
        out.writeInt(lastLayoutRtl ? 1 : 0);
        out.writeList(fullSpanItems);
    }
}
