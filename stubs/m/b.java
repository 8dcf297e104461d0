/*
 * Stand-in for androidx.collection's ArrayMap: the cache map ParcelSectionReader hands on.
 */
package m;

import java.util.HashMap;

public final class b extends HashMap<Object, Object> {
}
