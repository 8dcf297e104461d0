/*
 * Stand-in for Material Components' Chip: a CheckBox holding the checked-change listener i that
 * PrefCheckListener's chip kind forwards to.
 */
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener i;

    public Chip(Context context) {
        super(context);
    }
}
