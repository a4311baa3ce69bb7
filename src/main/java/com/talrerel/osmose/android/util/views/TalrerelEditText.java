package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field, a plain EditText under the name its layouts use.
 */
public class TalrerelEditText extends EditText {
    public TalrerelEditText(Context context) {
        super(context);
    }

    public TalrerelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
