// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx.recyclerview, not served):
// stacks the items in one column or one row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int orientation;
    boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        this.reverseLayout = reverseLayout;
    }

    /**
     * Ignores attrs and the style arguments, so the layout is always vertical and not reversed;
     * the library reads orientation, reverseLayout and stackFromEnd from the attributes.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, VERTICAL, false);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        requestLayout();
    }

    public boolean getReverseLayout() {
        return reverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToPositionWithOffset(position, offset);
        }
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    /** The main-axis space open to the items: unbounded, as the list scrolls along it. */
    static int scrollingSpec(int spec) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec), View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    int[] measureContent(int widthSpec, int heightSpec) {
        List<RecyclerView.ViewHolder> items = holders();
        int along = 0;
        int across = 0;
        for (RecyclerView.ViewHolder holder : items) {
            View child = holder.itemView;
            if (orientation == VERTICAL) {
                measureItem(child, widthSpec, scrollingSpec(heightSpec), 0, 0);
                along += decoratedHeight(child);
                across = Math.max(across, decoratedWidth(child));
            } else {
                measureItem(child, scrollingSpec(widthSpec), heightSpec, 0, 0);
                along += decoratedWidth(child);
                across = Math.max(across, decoratedHeight(child));
            }
        }
        return orientation == VERTICAL ? new int[] {across, along} : new int[] {along, across};
    }

    @Override
    void layoutContent() {
        List<RecyclerView.ViewHolder> items = holders();
        int offset = 0;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            View child = items.get(reverseLayout ? count - 1 - i : i).itemView;
            if (orientation == VERTICAL) {
                placeItem(child, 0, offset);
                offset += decoratedHeight(child);
            } else {
                placeItem(child, offset, 0);
                offset += decoratedWidth(child);
            }
        }
    }
}
