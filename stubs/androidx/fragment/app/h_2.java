/*
 * Stand-in for an androidx.fragment type that PowerSaveReceiver's non-engine kind notifies through
 * h(). This app never makes a receiver of that kind.
 */
package androidx.fragment.app;

public interface h_2 {
    void h();
}
