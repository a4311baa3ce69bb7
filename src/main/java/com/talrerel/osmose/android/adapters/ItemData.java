/*
 * Plain mutable holder of display data for a list item: texts, a URL, a position, child items, a
 * photo callback and enabled/visible flags, with no logic of its own.
 */
package com.talrerel.osmose.android.adapters;

import app.callbacks.Callback1;

import java.util.List;

public final class ItemData {

    public String title;
    public String subtitle;
    public String url;
    public Integer position;
    public List items;
    public Callback1 photo;
    public String description;
    public String reference;
    public String code;

    public String label;
    public String category;

    public boolean enabled;
    public boolean visible;
}
