/*
 * Stand-in for androidx.activity's ActivityResult: a result code and its Intent, read back by
 * a_2 kind 0.
 */
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class b implements Parcelable {
    public int resultCode;
    public Intent data;

    public b(Parcel parcel) {
        resultCode = parcel.readInt();
        data = parcel.readTypedObject(Intent.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resultCode);
        out.writeTypedObject(data, flags);
    }
}
