/*
 * Stand-in for androidx.fragment's BackStackRecordState: a saved back stack entry (name and
 * index), read back by a_2 kind 1.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public final class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new a_2(1);

    public String name;
    public int index;

    public b(Parcel parcel) {
        name = parcel.readString();
        index = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(index);
    }
}
