/*
 * Stand-in for androidx.fragment's FragmentManager.LaunchedFragmentInfo: who launched (a) and
 * the request code (b), read back by a_2 kind 2.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public final class d0_2 implements Parcelable {
    public static final Parcelable.Creator<d0_2> CREATOR = new a_2(2);

    public String a;
    public int b;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeInt(b);
    }
}
