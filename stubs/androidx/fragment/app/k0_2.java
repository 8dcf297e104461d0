/*
 * Stand-in for androidx.fragment's FragmentState: a saved fragment (class name and id), read
 * back by a_2 kind 4.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public final class k0_2 implements Parcelable {
    public static final Parcelable.Creator<k0_2> CREATOR = new a_2(4);

    public String className;
    public int id;

    public k0_2(Parcel parcel) {
        className = parcel.readString();
        id = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(className);
        out.writeInt(id);
    }
}
