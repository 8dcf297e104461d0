/*
 * Stand-in for androidx.fragment's FragmentManagerState: the saved fragment manager, read back
 * field by field by a_2 kind 3.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * This stub declares no CREATOR field, unlike the androidx class, which has one for rebuilding
 * itself from a Parcel.
 */
public final class h0_2 implements Parcelable {
    public ArrayList<k0_2> a;
    public ArrayList<String> b;
    public androidx.fragment.app.b[] c;
    public int d;
    public String e;
    public ArrayList<String> f;
    public ArrayList<Bundle> g;
    public ArrayList<d0_2> h;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(a);
        out.writeStringList(b);
        out.writeTypedArray(c, flags);
        out.writeInt(d);
        out.writeString(e);
        out.writeStringList(f);
        out.writeTypedList(g);
        out.writeTypedList(h);
    }
}
