/*
 * An ImageButton that takes the screens' tints. The background tint goes to the background, while
 * both the drawable tint and the top color tint the image.
 */
package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.ui3.TintableView;

/**
 * The app's image button: an ImageButton whose background and icon tints the screens set.
 */
public class TalrerelImageButton extends ImageButton implements TintableView {
    public TalrerelImageButton(Context context) {
        super(context);
    }

    public TalrerelImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        setImageTintList(colors);
    }

    /**
     * This uses the same image tint as setDrawableTint, so whichever of the two is called last
     * sets the icon's color.
     */
    @Override
    public void setTopColor(ColorStateList colors) {
        setImageTintList(colors);
    }
}
