package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's bookmark mark on list items, a plain ImageView under the name its layouts use.
 */
public class BookmarkImageView extends ImageView {
    public BookmarkImageView(Context context) {
        super(context);
    }

    public BookmarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookmarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
