package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, a plain TextView under the name its layouts use.
 */
public class TalrerelTextView extends TextView {
    public TalrerelTextView(Context context) {
        super(context);
    }

    public TalrerelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
