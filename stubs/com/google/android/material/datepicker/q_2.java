/*
 * Stand-in for Material Components' Month: a year and a month, made by a(year, month) and read
 * back by a_2 kind 8.
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public final class q_2 implements Parcelable {
    public static final Parcelable.Creator<q_2> CREATOR = new a_2(8);

    public final int year;
    public final int month;

    private q_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static q_2 a(int year, int month) {
        return new q_2(year, month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(year);
        out.writeInt(month);
    }
}
