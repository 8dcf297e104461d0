/*
 * Reads and writes keyed sections of an Android Parcel. Each section starts with two ints, a size
 * and a key, and the size is counted from the header's own start. seekKey walks forward header by
 * header from position until it meets the requested key. copy then builds a nested reader bounded
 * to that section and shares the three caches. beginSection writes a header with size 0 and
 * patches the size of the section opened before it.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSectionReader extends ParcelSerializer {
    public final Parcel parcel;
    public final int start;
    public final int end;

    /**
     * Offset of the next header to read. seekKey advances it by each header's size, which lands
     * exactly on the following header.
     */
    public int position;

    public final String prefix;

    public final SparseIntArray sections = new SparseIntArray();

    /**
     * -1 means no section is open, so beginSection has nothing to patch. sectionKey holds the key
     * from the header read last.
     */
    public int currentKey = -1;
    public int sectionKey = -1;

    public ParcelSectionReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new m.b(), new m.b(), new m.b());
    }

    public ParcelSectionReader(
        Parcel parcel, int start, int end, String prefix, m.b readCache, m.b writeCache, m.b parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public ParcelSectionReader copy() {
        int start = parcel.dataPosition();
        // After seekKey, position already points past the found section, so it bounds the copy.
        // For example, a 40-byte section at 100 gives start 108 (just after the header) and end
        // 140.
        int end = this.position == this.start ? this.end : this.position;
        String prefix = this.prefix + "  ";
        return new ParcelSectionReader(parcel, start, end, prefix, readCache, writeCache, parcelizerCache);
    }

    @Override
    public boolean seekKey(int key) {
        while (position < end) {
            if (sectionKey == key) {
                return true;
            }

            // Keys compare as decimal text, so 10 sorts before 2.
            int cmpKeys = String.valueOf(sectionKey).compareTo(String.valueOf(key));
            if (cmpKeys > 0) {
                // Sections are stored in key order; past the requested key it cannot follow.
                return false;
            }

            parcel.setDataPosition(position);
            int size = parcel.readInt();
            sectionKey = parcel.readInt();

            // The last section keeps the size 0 that beginSection wrote, so it runs to the end.
            this.position = size > 0 ? this.position + size : end;
        }

        return sectionKey == key;
    }

    @Override
    public void beginSection(int key) {
        if (currentKey >= 0) {
            int currentPosition = sections.get(currentKey);
            // Close the previous section by writing its size at its start.
            int pausePosition = parcel.dataPosition();
            parcel.setDataPosition(currentPosition);
            parcel.writeInt(pausePosition - currentPosition);
            // Resume writing at the old position.
            parcel.setDataPosition(pausePosition);
        }

        currentKey = key;
        // Records where this section's header starts so the next call can patch its size. The 0
        // written below stays until that call.
        sections.put(key, this.parcel.dataPosition());

        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
