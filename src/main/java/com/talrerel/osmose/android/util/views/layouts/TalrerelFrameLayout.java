/*
 * Adds nothing to FrameLayout: each constructor hands its context, attributes and default style
 * attribute unchanged to the matching base constructor, so XML inflation works as usual.
 */
package com.talrerel.osmose.android.util.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's FrameLayout, under the name its layouts use.
 */
public class TalrerelFrameLayout extends FrameLayout {
    public TalrerelFrameLayout(Context context) {
        super(context);
    }

    public TalrerelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
