package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view, a plain ImageView under the name its layouts use.
 */
public class TalrerelImageView extends ImageView {
    public TalrerelImageView(Context context) {
        super(context);
    }

    public TalrerelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the background (app/mode/SalesColors colours the sales coefficient icon with it). */
    public void setBackgroundTint(ColorStateList colors) {
        setBackgroundTintList(colors);
    }
}
