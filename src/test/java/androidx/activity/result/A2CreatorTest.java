/* Round-trips each of a_2's 15 kinds through a Parcel and checks newArray's element type. */
package androidx.activity.result;

import static org.junit.Assert.*;

import android.content.Intent;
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
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import saved.IntegerSavedState;
import state.IntSavedState;
import widget.BooleanSavedState;

@RunWith(RobolectricTestRunner.class)
public class A2CreatorTest {
    /**
     * The assertSame on the read-back class below is what makes this unchecked cast to the
     * caller's type hold.
     */
    @SuppressWarnings("unchecked")
    private static <T> T rt(int kind, T in) {
        // Writes the object through its own writeToParcel, rewinds to 0 and reads it back with a_2
        // of the given kind, so each writer and its reader must agree on field order and count.
        Parcel p = Parcel.obtain();
        ((Parcelable) in).writeToParcel(p, 0);
        p.setDataPosition(0);
        a_2 creator = new a_2(kind);
        Object out = creator.createFromParcel(p);
        // The reader must consume exactly the bytes that were written; reading one field too few
        // or too many leaves the position away from the data size.
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();
        assertSame(in.getClass(), out.getClass());
        // newArray is checked through the array's component type, so it must build an array of the
        // concrete class, not of Object.
        Object[] array = creator.newArray(2);
        assertEquals(2, array.length);
        assertSame(in.getClass(), array.getClass().getComponentType());
        return (T) out;
    }

    @Test
    public void roundTripsEveryKind() {
        // The empty Parcel only feeds the constructors that take one; every field the test checks
        // is set afterwards, so nothing depends on what those constructors do with it.
        Parcel empty = Parcel.obtain();
        b result = new b(empty);
        result.resultCode = 3;
        result.data = new Intent("go");
        result = rt(0, result);
        assertEquals(3, result.resultCode);
        assertEquals("go", result.data.getAction());

        androidx.fragment.app.b entry = new androidx.fragment.app.b(empty);
        entry.name = "n";
        entry.index = 4;
        // Each rt call is a fresh round trip, so name and index are checked on two separate reads.
        assertEquals("n", rt(1, entry).name);
        assertEquals(4, rt(1, entry).index);

        d0_2 launched = new d0_2();
        launched.a = "who";
        launched.b = 7;
        launched = rt(2, launched);
        assertEquals("who", launched.a);
        assertEquals(7, launched.b);

        k0_2 fragment = new k0_2(empty);
        fragment.className = "F";
        fragment.id = 9;
        assertEquals("F", rt(4, fragment).className);
        assertEquals(9, rt(4, fragment).id);

        h0_2 manager = new h0_2();
        // The lists and the array hold objects already round-tripped as kinds 4, 1 and 2, so the
        // checks below reach through kind 3 into their fields.
        manager.a = new ArrayList<>(Arrays.asList(fragment));
        manager.b = new ArrayList<>(Arrays.asList("x"));
        manager.c = new androidx.fragment.app.b[] { entry };
        manager.d = 5;
        manager.e = "e";
        manager.g = new ArrayList<>(Arrays.asList(new Bundle()));
        manager.h = new ArrayList<>(Arrays.asList(launched));
        manager = rt(3, manager);
        assertEquals(9, manager.a.get(0).id);
        assertEquals("x", manager.b.get(0));
        assertEquals(4, manager.c[0].index);
        assertEquals(5, manager.d);
        assertEquals("e", manager.e);
        // f is never set, so a null has to come back as null.
        assertNull(manager.f);
        assertEquals(1, manager.g.size());
        assertEquals("who", manager.h.get(0).a);

        ParcelImpl wrapper = new ParcelImpl(empty);
        // Kind 5 carries another Parcelable inside it; the cast shows the inner object is rebuilt
        // as its own class.
        wrapper.parcelable = q_2.a(2001, 2);
        assertEquals(2001, ((q_2) rt(5, wrapper).parcelable).year);

        com.google.android.material.datepicker.b bounds = rt(6,
                new com.google.android.material.datepicker.b(
                        q_2.a(2020, 1), q_2.a(2020, 12), new d_2(99L), q_2.a(2020, 6), 2));
        assertEquals(1, bounds.start.month);
        assertEquals(12, bounds.end.month);
        assertEquals(99L, bounds.validator.point);
        assertEquals(6, bounds.openAt.month);
        assertEquals(2, bounds.firstDayOfWeek);

        assertEquals(5L, rt(7, new d_2(5L)).point);
        q_2 month = rt(8, q_2.a(2024, 3));
        assertEquals(2024, month.year);
        assertEquals(3, month.month);

        BooleanSavedState flag = new BooleanSavedState(empty);
        flag.value = true;
        assertTrue(rt(9, flag).value);
        IntSavedState number = new IntSavedState(empty);
        number.value = 42;
        assertEquals(42, rt(10, number).value);
        IntegerSavedState boxed = new IntegerSavedState(empty);
        boxed.value = 12;
        assertEquals(Integer.valueOf(12), rt(11, boxed).value);

        AnchorSavedState anchor = new AnchorSavedState();
        anchor.anchorPosition = 1;
        anchor.anchorOffset = 2;
        anchor.anchorLayoutFromEnd = true;
        anchor = rt(12, anchor);
        assertEquals(1, anchor.anchorPosition);
        assertEquals(2, anchor.anchorOffset);
        assertTrue(anchor.anchorLayoutFromEnd);

        SpanItem span = new SpanItem();
        span.position = 3;
        span.gapDir = 1;
        span.hasUnwantedGapAfter = true;
        // Two gaps make the written count 2, so both ints follow it and must be read back; a null
        // array would write count 0 and nothing after.
        span.gapPerSpan = new int[] { 4, 5 };
        SpanItem spanOut = rt(13, span);
        assertEquals(3, spanOut.position);
        assertEquals(1, spanOut.gapDir);
        assertTrue(spanOut.hasUnwantedGapAfter);
        assertArrayEquals(span.gapPerSpan, spanOut.gapPerSpan);

        StaggeredSavedState grid = new StaggeredSavedState();
        grid.anchorPosition = 6;
        grid.visibleAnchorPosition = 7;
        // spanLookupSize stays 0 and spanLookup null, so only the offsets' ints are written; the
        // final asserts check that the reader leaves the lookup null and anchorLayoutFromEnd
        // false.
        grid.spanOffsetsSize = 2;
        grid.spanOffsets = new int[] { 8, 9 };
        grid.reverseLayout = true;
        grid.lastLayoutRtl = true;
        // The list holds the SpanItem from above, so reading it back goes through SpanItem's
        // CREATOR, a_2 kind 13.
        grid.fullSpanItems = Arrays.asList(span);
        grid = rt(14, grid);
        assertEquals(6, grid.anchorPosition);
        assertEquals(7, grid.visibleAnchorPosition);
        assertArrayEquals(new int[] { 8, 9 }, grid.spanOffsets);
        assertEquals(0, grid.spanLookupSize);
        assertNull(grid.spanLookup);
        assertTrue(grid.reverseLayout);
        assertFalse(grid.anchorLayoutFromEnd);
        assertTrue(grid.lastLayoutRtl);
        assertEquals(3, grid.fullSpanItems.get(0).position);
    }
}
