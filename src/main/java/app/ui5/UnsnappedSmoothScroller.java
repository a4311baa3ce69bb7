/*
 * Smooth scroller that lines the target view up with the start edge of the list on both axes,
 * rather than letting the scroll direction pick the edge.
 */
package app.ui5;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class UnsnappedSmoothScroller extends LinearSmoothScroller {
    public UnsnappedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
