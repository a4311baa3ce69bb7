package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The app's camera preview surface, a plain TextureView under the name its layouts use.
 */
public class AutoFitTextureView extends TextureView {
    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
