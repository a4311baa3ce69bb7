/*
 * Adds nothing to LinearLayout: the three constructors forward their context, attributes and
 * default style attribute to the base class, so it inflates and lays out as a LinearLayout.
 */
package com.talrerel.osmose.android.util.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's LinearLayout, under the name its layouts use.
 */
public class TalrerelLinearLayout extends LinearLayout {
    public TalrerelLinearLayout(Context context) {
        super(context);
    }

    public TalrerelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
