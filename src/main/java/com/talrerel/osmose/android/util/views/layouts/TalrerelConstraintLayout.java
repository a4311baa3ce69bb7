/*
 * Adds nothing to ConstraintLayout: its three constructors only pass the context, attributes and
 * default style attribute through, so inflating it from layout XML behaves as the base class does.
 */
package com.talrerel.osmose.android.util.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The app's ConstraintLayout, under the name its layouts use.
 */
public class TalrerelConstraintLayout extends ConstraintLayout {
    public TalrerelConstraintLayout(Context context) {
        super(context);
    }

    public TalrerelConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
