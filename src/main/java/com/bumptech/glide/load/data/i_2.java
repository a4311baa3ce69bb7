package com.bumptech.glide.load.data;

/**
 * App holder (not Glide's): one shared, mutable style value of the selection rendering (the
 * current selection group, or an editor/blending switch).
 */
public final class i_2 {
    public Object a;

    public i_2(Object a) {
        this.a = a;
    }
}
