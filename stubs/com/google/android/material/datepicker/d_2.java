/*
 * Stand-in for Material Components' DateValidatorPointForward: a validator holding one point in
 * time, read back by a_2 kind 7.
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public final class d_2 implements Parcelable {
    public static final Parcelable.Creator<d_2> CREATOR = new a_2(7);

    public final long point;

    public d_2(long point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(point);
    }
}
