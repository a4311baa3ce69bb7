// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller (androidx.recyclerview, not served):
// a scroll to a target position that aligns the item as its snap preferences say.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    public LinearSmoothScroller(Context context) {
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }

    protected int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    int verticalSnap() {
        return getVerticalSnapPreference();
    }

    @Override
    int horizontalSnap() {
        return getHorizontalSnapPreference();
    }
}
