package com.bumptech.glide;

import java.util.Map;

/**
 * App holder (not Glide's): the shader libraries of the scene shader cache, by material type.
 */
public final class h_2 {
    public final Map<Object, Object> a;

    public h_2(Map<Object, Object> a) {
        this.a = a;
    }
}
