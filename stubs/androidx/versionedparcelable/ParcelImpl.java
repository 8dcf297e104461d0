/*
 * Stand-in for androidx.versionedparcelable's ParcelImpl: a Parcelable wrapping another one,
 * read back by a_2 kind 5.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelImpl implements Parcelable {
    public Parcelable parcelable;

    public ParcelImpl(Parcel parcel) {
        parcelable = parcel.readParcelable(ParcelImpl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(parcelable, flags);
    }
}
