/* Writes three keyed sections and seeks them back with ParcelSectionReader. */
package parcel;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelSectionReaderTest {
    private final Parcel p = Parcel.obtain();

    private ParcelSectionReader writeSectionsAndRead() {
        // Each beginSection writes an 8-byte header at the current position, and sections are
        // never closed, so the next header or the end of data bounds each one.
        ParcelSectionReader writer = new ParcelSectionReader(p);
        writer.beginSection(1);
        p.writeInt(11);
        writer.beginSection(2);
        p.writeInt(22);
        p.writeInt(23);
        writer.beginSection(3);
        p.writeInt(33);
        // Rewinds so the new reader starts at the first header, offset 0.
        p.setDataPosition(0);
        return new ParcelSectionReader(p);
    }

    @Test
    public void seeksSectionsByKeyAndCopiesABoundedReader() {
        ParcelSectionReader reader = writeSectionsAndRead();
        assertTrue(reader.seekKey(2));
        // Section 2's header sits at 12 (8-byte header plus one int), its data at 20 and the
        // next header at 28.
        ParcelSectionReader inner = reader.copy();
        assertEquals(20, inner.start);
        assertEquals(28, inner.end);
        // The copy spans only section 2's data and shares its parent's parcelizer cache instead of
        // making a new one.
        assertSame(reader.parcelizerCache, inner.parcelizerCache);
        assertEquals(22, p.readInt());
        assertEquals(23, p.readInt());
        assertTrue(reader.seekKey(3));
        // The last section has no following header, so its copy ends at the parcel's data size:
        // header at 28, data from 36 to 40.
        assertEquals(p.dataSize(), reader.copy().end);
        assertEquals(33, p.readInt());
    }

    @Test
    public void missingKeysAreNotFound() {
        ParcelSectionReader reader = writeSectionsAndRead();
        // Key 0 was never written.
        assertFalse(reader.seekKey(0));
        assertTrue(reader.seekKey(2));
        // After the seek to key 2, key 1 lies behind the position and is not found, so seeking
        // only moves forward.
        assertFalse(reader.seekKey(1));
        // From the start, the absent key 4 is looked for through every section and the result is
        // false.
        p.setDataPosition(0);
        assertFalse(new ParcelSectionReader(p).seekKey(4));
    }
}
