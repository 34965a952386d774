package com.google.android.material.datepicker;

import android.widget.LinearLayout;

/**
 * The binding of app_content: c the save button, d the save-to button, e the overwrite checkbox,
 * f the status binding, g the list, h the save-to text and i the save-to row.
 */
public final class c_2 {

    public final LinearLayout root;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;

    public c_2(LinearLayout root, Object c, Object d, Object e, Object f, Object g, Object h, Object i) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
