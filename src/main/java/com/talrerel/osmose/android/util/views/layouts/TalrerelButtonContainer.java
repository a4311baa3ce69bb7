/*
 * Builds one TalrerelButtonLayout per Side value at construction and adds each to this frame
 * pinned to its edge: left and right columns wrap their width and fill the height, while top and
 * bottom bars fill the width and wrap their height. The layouts are kept in an EnumMap, so
 * getLayouts returns them in Side declaration order.
 */
package com.talrerel.osmose.android.util.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import app.buttonlayout.Side;

/**
 * The configurator's button frame: one {@link TalrerelButtonLayout} on each side of the screen.
 */
public class TalrerelButtonContainer extends FrameLayout {
    private final EnumMap<Side, TalrerelButtonLayout> layouts = new EnumMap<>(Side.class);

    public TalrerelButtonContainer(Context context) {
        // Delegates with null attributes so both constructors build the side layouts.
        this(context, null);
    }

    public TalrerelButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Side side : Side.values()) {
            TalrerelButtonLayout layout = new TalrerelButtonLayout(context, side);
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutParams params;
            switch (side) {
                case LEFT:
                    params = new LayoutParams(wrap, match, Gravity.START);
                    break;
                case RIGHT:
                    params = new LayoutParams(wrap, match, Gravity.END);
                    break;
                case TOP:
                    params = new LayoutParams(match, wrap, Gravity.TOP);
                    break;
                // Any side other than LEFT, RIGHT or TOP, BOTTOM included, is laid as a bottom
                // bar.
                default:
                    params = new LayoutParams(match, wrap, Gravity.BOTTOM);
                    break;
            }
            addView(layout, params);
            layouts.put(side, layout);
        }
    }

    public TalrerelButtonLayout getLayout(Side side) {
        return layouts.get(side);
    }

    /** The four side layouts but [except] (all of them when null). */
    public List<TalrerelButtonLayout> getLayouts(Side except) {
        List<TalrerelButtonLayout> result = new ArrayList<>();
        for (Side side : Side.values()) {
            // The list is new on each call, so callers may change it without touching the map.
            if (side != except) result.add(layouts.get(side));
        }
        return result;
    }
}
