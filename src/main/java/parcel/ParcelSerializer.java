/*
 * Base of ParcelSectionReader: holds the three caches that nested readers share, and declares
 * the section operations.
 */
package parcel;

public abstract class ParcelSerializer {
    public final m.b readCache;
    public final m.b writeCache;
    public final m.b parcelizerCache;

    public ParcelSerializer(m.b readCache, m.b writeCache, m.b parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    public abstract ParcelSerializer copy();

    public abstract boolean seekKey(int key);

    public abstract void beginSection(int key);
}
