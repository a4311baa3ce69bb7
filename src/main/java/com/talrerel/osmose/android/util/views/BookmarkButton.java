package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The bookmark toggle of item buttons and datasheets: shows as activated while its item is
 * bookmarked.
 */
public class BookmarkButton extends AppCompatImageView {
    public BookmarkButton(Context context) {
        super(context);
    }

    public BookmarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookmarkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBookmarked(boolean bookmarked) {
        setActivated(bookmarked);
    }

    public boolean isBookmarked() {
        return isActivated();
    }
}
