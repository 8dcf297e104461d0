/*
 * Stand-in for Material Components' CalendarConstraints: the date picker's bounds, validator and
 * first day of the week, read back by a_2 kind 6 (openAt is written before the validator).
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class b implements Parcelable {
    public final q_2 start;
    public final q_2 end;
    public final d_2 validator;
    public final q_2 openAt;
    public final int firstDayOfWeek;

    public b(q_2 start, q_2 end, d_2 validator, q_2 openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(start, flags);
        out.writeParcelable(end, flags);
        out.writeParcelable(openAt, flags);
        out.writeParcelable(validator, flags);
        out.writeInt(firstDayOfWeek);
    }
}
