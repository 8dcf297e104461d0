/*
 * Static state of the view helpers, loaded before a listener is installed.
 */
package compat;

import java.util.WeakHashMap;

public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
