// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (androidx.recyclerview, not
// served): places each item at the end of the shortest of spanCount lanes; full-span items cross
// all lanes.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Measures every holder up front: each item that is not full-span goes to the end of the currently
 * shortest lane, with the lowest index winning ties, and each full-span item starts after the
 * longest lane. The resulting offsets are recorded in itemLeft/itemTop/itemLane, and layoutContent
 * places the views from those arrays. perLane answers the find*Positions queries from the same
 * lanes and the view's scroll offset.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean fullSpan;
        int spanIndex = -1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return fullSpan;
        }

        public final int getSpanIndex() {
            return spanIndex;
        }
    }

    private int spanCount;
    private int orientation;
    private int gapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
    private int[] itemLeft = new int[0];
    private int[] itemTop = new int[0];
    private int[] itemLane = new int[0];

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Any int is stored here, while the library's setter throws IllegalArgumentException for
     * values other than HORIZONTAL or VERTICAL.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    /**
     * In this stub the strategy is only stored and never affects layout, while the library's
     * setter also rejects unknown values and requests a layout.
     */
    public void setGapStrategy(int gapStrategy) {
        this.gapStrategy = gapStrategy;
    }

    public int getGapStrategy() {
        return gapStrategy;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == VERTICAL
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof LayoutParams ? (LayoutParams) lp : new LayoutParams(lp);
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

    private int[] perLane(int[] into, boolean first, boolean completely) {
        // A missing or too-short array is replaced by a new one here, whereas the library's
        // find*Positions methods throw IllegalArgumentException when the given array is shorter
        // than spanCount.
        int[] result = into != null && into.length >= spanCount ? into : new int[spanCount];
        Arrays.fill(result, RecyclerView.NO_POSITION);
        if (recyclerView == null) {
            return result;
        }
        List<RecyclerView.ViewHolder> items = holders();
        boolean vertical = orientation == VERTICAL;
        int start = vertical ? recyclerView.getScrollY() : recyclerView.getScrollX();
        int end = start + (vertical ? recyclerView.getHeight() : recyclerView.getWidth());
        for (int i = 0; i < items.size() && i < itemLane.length; i++) {
            View v = items.get(i).itemView;
            int a = vertical ? v.getTop() : v.getLeft();
            int b = vertical ? v.getBottom() : v.getRight();
            boolean visible = completely ? a >= start && b <= end : b > start && a < end;
            if (!visible) {
                continue;
            }
            for (int lane = 0; lane < spanCount; lane++) {
                if (itemLane[i] == lane || itemLane[i] < 0) {
                    if (first ? result[lane] == RecyclerView.NO_POSITION : true) {
                        result[lane] = i;
                    }
                }
            }
        }
        return result;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return perLane(into, true, false);
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return perLane(into, true, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return perLane(into, false, false);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return perLane(into, false, true);
    }

    @Override
    int[] measureContent(int widthSpec, int heightSpec) {
        List<RecyclerView.ViewHolder> items = holders();
        int count = items.size();
        itemLeft = new int[count];
        itemTop = new int[count];
        itemLane = new int[count];
        boolean vertical = orientation == VERTICAL;
        int acrossSpec = vertical ? widthSpec : heightSpec;
        int acrossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int acrossSize = Math.max(0, View.MeasureSpec.getSize(acrossSpec) - acrossPadding);
        int cell = acrossSize / Math.max(1, spanCount);
        int[] lanes = new int[spanCount];
        for (int i = 0; i < count; i++) {
            View child = items.get(i).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int size = lp.fullSpan ? acrossSize : cell;
            int childAcross = View.MeasureSpec.makeMeasureSpec(size + acrossPadding, View.MeasureSpec.EXACTLY);
            if (vertical) {
                measureItem(child, childAcross, LinearLayoutManager.scrollingSpec(heightSpec), 0, 0);
            } else {
                measureItem(child, LinearLayoutManager.scrollingSpec(widthSpec), childAcross, 0, 0);
            }
            int length = vertical ? decoratedHeight(child) : decoratedWidth(child);
            int lane;
            int start;
            if (lp.fullSpan) {
                lane = -1;
                start = 0;
                for (int l : lanes) {
                    start = Math.max(start, l);
                }
                Arrays.fill(lanes, start + length);
            } else {
                lane = 0;
                for (int l = 1; l < spanCount; l++) {
                    if (lanes[l] < lanes[lane]) {
                        lane = l;
                    }
                }
                start = lanes[lane];
                lanes[lane] += length;
            }
            lp.spanIndex = lane;
            itemLane[i] = lane;
            int acrossOffset = lane < 0 ? 0 : lane * cell;
            itemLeft[i] = vertical ? acrossOffset : start;
            itemTop[i] = vertical ? start : acrossOffset;
        }
        int along = 0;
        for (int l : lanes) {
            along = Math.max(along, l);
        }
        return vertical ? new int[] {acrossSize, along} : new int[] {along, acrossSize};
    }

    @Override
    void layoutContent() {
        List<RecyclerView.ViewHolder> items = holders();
        for (int i = 0; i < items.size() && i < itemLeft.length; i++) {
            placeItem(items.get(i).itemView, itemLeft[i], itemTop[i]);
        }
    }
}
