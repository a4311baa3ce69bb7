package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

import app.ui3.TintableView;

/**
 * The app's button: a Button whose background, icon and text tints the screens set.
 */
public class TalrerelButton extends Button implements TintableView {
    public TalrerelButton(Context context) {
        super(context);
    }

    public TalrerelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isTintEnabled() {
        return true;
    }

    @Override
    public void setBackgroundTint(ColorStateList colors) {
        setBackgroundTintList(colors);
    }

    @Override
    public void setDrawableTint(ColorStateList colors) {
        setCompoundDrawableTintList(colors);
    }

    @Override
    public void setTopColor(ColorStateList colors) {
        setTextColor(colors);
    }

    /** Shows the given drawables left, above and right of the text (0 for none). */
    public void setIcon(int left, int top, int right) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, 0);
    }
}
