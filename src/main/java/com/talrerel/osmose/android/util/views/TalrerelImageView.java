package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * The app's image view, a plain ImageView under the name its layouts use.
 */
public class TalrerelImageView extends ImageView {
    /** Whether the image requests handed to {@link #set} are loaded; when off the view is cleared. */
    public boolean loadEnabled = true;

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

    /** Loads the image request into this view, or clears it while loading is disabled. */
    public void set(RequestBuilder<?> request) {
        if (loadEnabled) {
            request.into(this);
        } else {
            setImageDrawable(null);
        }
    }
}
