/*
 * Rebuilds objects from a Parcel for many unrelated types through one Parcelable.Creator, with the
 * int passed to the constructor choosing the type. createFromParcel and newArray switch on that
 * same value, so a creator made for a given kind always yields one element type and arrays of that
 * same type. Kinds 0 through 13 each have their own branch; every other value, negative or above
 * 13, falls to the default branch. Each branch reads values in sequence, so the reads must follow
 * the exact order in which the values were written.
 */
package androidx.activity.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.k0_2;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.q_2;

import grid.AnchorSavedState;
import grid.SpanItem;
import grid.StaggeredSavedState;

import java.util.ArrayList;

import saved.IntegerSavedState;

import state.IntSavedState;

import widget.BooleanSavedState;

public final class a_2 implements Parcelable.Creator {
    /**
     * Selects the branch in both methods. It is final, so one instance serves a single type for
     * its whole life.
     */
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Kinds 0, 1, 4 and 5 hand the whole parcel to the type's own constructor; the other kinds
        // read their fields here.
        switch (this.kind) {
            case 0:
                return new b(parcel);
            case 1:
                return new androidx.fragment.app.b(parcel);
            case 2:
                // Reads a string and then an int into fields a and b, in that order.
                d0_2 launchedInfo = new d0_2();
                launchedInfo.a = parcel.readString();
                launchedInfo.b = parcel.readInt();
                return launchedInfo;
            case 3:
                h0_2 managerState = new h0_2();
                managerState.e = null;
                managerState.f = new ArrayList<>();
                managerState.g = new ArrayList<>();
                // Fields a, b, c and d come from a typed list, a string list, a typed array and an
                // int, in that order; swapping any two reads shifts every later value.
                managerState.a = parcel.createTypedArrayList(k0_2.CREATOR);
                managerState.b = parcel.createStringArrayList();
                managerState.c = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
                managerState.d = parcel.readInt();
                managerState.e = parcel.readString();
                managerState.f = parcel.createStringArrayList();
                managerState.g = parcel.createTypedArrayList(Bundle.CREATOR);
                managerState.h = parcel.createTypedArrayList(d0_2.CREATOR);
                return managerState;
            case 4:
                return new k0_2(parcel);
            case 5:
                return new ParcelImpl(parcel);
            case 6:
                // Three q_2 values are read before the d_2 and the int. The constructor takes the
                // d_2 third and the third q_2 fourth, so the parcel order and the argument order
                // differ.
                q_2 start = parcel.readParcelable(q_2.class.getClassLoader());
                q_2 end = parcel.readParcelable(q_2.class.getClassLoader());
                q_2 openAt = parcel.readParcelable(q_2.class.getClassLoader());
                d_2 validator = parcel.readParcelable(d_2.class.getClassLoader());
                int firstDay = parcel.readInt();
                return new com.google.android.material.datepicker.b(start, end, validator, openAt, firstDay);
            case 7:
                return new d_2(parcel.readLong());
            case 8:
                // Java evaluates arguments left to right, so the first int read becomes q_2.a's
                // first argument.
                return q_2.a(parcel.readInt(), parcel.readInt());
            case 9:
                BooleanSavedState booleanState = new BooleanSavedState(parcel);
                // This byte is read after the constructor returns, so it follows whatever the
                // constructor consumed; any nonzero byte gives true.
                booleanState.value = parcel.readByte() != 0;
                return booleanState;
            case 10:
                IntSavedState intState = new IntSavedState(parcel);
                intState.value = parcel.readInt();
                return intState;
            case 11:
                IntegerSavedState integerState = new IntegerSavedState(parcel);
                // readValue returns null when null was written, so value can be null.
                integerState.value = (Integer) parcel.readValue(IntegerSavedState.class.getClassLoader());
                return integerState;
            case 12:
                AnchorSavedState anchorState = new AnchorSavedState();
                anchorState.anchorPosition = parcel.readInt();
                anchorState.anchorOffset = parcel.readInt();
                // Only exactly 1 gives true; 0, 2 or -1 all give false.
                anchorState.anchorLayoutFromEnd = parcel.readInt() == 1;
                return anchorState;
            case 13:
                SpanItem spanItem = new SpanItem();
                spanItem.position = parcel.readInt();
                spanItem.gapDir = parcel.readInt();
                spanItem.hasUnwantedGapAfter = parcel.readInt() == 1;
                // When gapCount is 0 or negative, gapPerSpan keeps whatever the constructor set
                // and no array data is read. readIntArray reads its own length prefix and throws
                // if it differs from the array size, so a count of 3 needs a written array of
                // exactly 3 ints.
                int gapCount = parcel.readInt();
                if (gapCount > 0) {
                    int[] gaps = new int[gapCount];
                    spanItem.gapPerSpan = gaps;
                    parcel.readIntArray(gaps);
                }
                return spanItem;
            default:
                StaggeredSavedState staggeredState = new StaggeredSavedState();
                staggeredState.anchorPosition = parcel.readInt();
                staggeredState.visibleAnchorPosition = parcel.readInt();
                int offsetsSize = parcel.readInt();
                // The size is stored even when it is 0 or negative, but spanOffsets is allocated
                // only for a positive size; the same rule holds for spanLookup below.
                staggeredState.spanOffsetsSize = offsetsSize;
                if (offsetsSize > 0) {
                    int[] offsets = new int[offsetsSize];
                    staggeredState.spanOffsets = offsets;
                    parcel.readIntArray(offsets);
                }
                int lookupSize = parcel.readInt();
                staggeredState.spanLookupSize = lookupSize;
                if (lookupSize > 0) {
                    int[] lookup = new int[lookupSize];
                    staggeredState.spanLookup = lookup;
                    parcel.readIntArray(lookup);
                }
                staggeredState.reverseLayout = parcel.readInt() == 1;
                staggeredState.anchorLayoutFromEnd = parcel.readInt() == 1;
                staggeredState.lastLayoutRtl = parcel.readInt() == 1;
                // Passing SpanItem's class loader lets that class be found when the list's
                // elements are unparcelled.
                staggeredState.fullSpanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
                return staggeredState;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must cover the same kinds as createFromParcel; a mismatch would return arrays whose
        // element type differs from the objects created.
        switch (this.kind) {
            case 0:
                return new b[size];
            case 1:
                return new androidx.fragment.app.b[size];
            case 2:
                return new d0_2[size];
            case 3:
                return new h0_2[size];
            case 4:
                return new k0_2[size];
            case 5:
                return new ParcelImpl[size];
            case 6:
                return new com.google.android.material.datepicker.b[size];
            case 7:
                return new d_2[size];
            case 8:
                return new q_2[size];
            case 9:
                return new BooleanSavedState[size];
            case 10:
                return new IntSavedState[size];
            case 11:
                return new IntegerSavedState[size];
            case 12:
                return new AnchorSavedState[size];
            case 13:
                return new SpanItem[size];
            default:
                return new StaggeredSavedState[size];
        }
    }
}
