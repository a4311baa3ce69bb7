/*
 * Adds nothing to RecyclerView: the three constructors forward context, attributes and default
 * style attribute unchanged, so adapters and layout managers are set on it as on RecyclerView.
 */
package com.talrerel.osmose.android.util.views.layouts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView, under the name its layouts use.
 */
public class TalrerelRecyclerView extends RecyclerView {
    public TalrerelRecyclerView(Context context) {
        super(context);
    }

    public TalrerelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
