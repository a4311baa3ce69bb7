// Stand-in for androidx.recyclerview.widget.GridLayoutManager (androidx.recyclerview, not served):
// places the items in rows (or columns) of spanCount cells, each item taking its span size.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    public static final int DEFAULT_SPAN_COUNT = -1;

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        public int getSpanIndex(int position, int spanCount) {
            int index = 0;
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                index += size;
                if (index == spanCount) {
                    index = 0;
                } else if (index > spanCount) {
                    index = size;
                }
            }
            return index + getSpanSize(position) <= spanCount ? index : 0;
        }

        /**
         * Has no effect here and span indices are never cached; in the library, enabling it caches
         * the results of getSpanIndex.
         */
        public void setSpanIndexCacheEnabled(boolean enabled) {
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }

    private int spanCount;
    private SpanSizeLookup spanSizeLookup = new DefaultSpanSizeLookup();
    private int[] cellLeft = new int[0];
    private int[] cellTop = new int[0];

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup == null ? new DefaultSpanSizeLookup() : spanSizeLookup;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    int[] measureContent(int widthSpec, int heightSpec) {
        List<RecyclerView.ViewHolder> items = holders();
        int count = items.size();
        cellLeft = new int[count];
        cellTop = new int[count];
        boolean vertical = orientation == VERTICAL;
        int acrossSpec = vertical ? widthSpec : heightSpec;
        int acrossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int acrossSize = Math.max(0, View.MeasureSpec.getSize(acrossSpec) - acrossPadding);
        boolean bounded = View.MeasureSpec.getMode(acrossSpec) != View.MeasureSpec.UNSPECIFIED;
        int cell = bounded ? acrossSize / spanCount : 0;
        int lineStart = 0;
        int lineSize = 0;
        int used = 0;
        int widest = 0;
        for (int i = 0; i < count; i++) {
            int span = Math.min(spanCount, Math.max(1, spanSizeLookup.getSpanSize(i)));
            if (used + span > spanCount) {
                lineStart += lineSize;
                lineSize = 0;
                used = 0;
            }
            View child = items.get(i).itemView;
            int acrossChild = bounded ? View.MeasureSpec.makeMeasureSpec(cell * span, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int acrossChildSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(acrossChild) + acrossPadding,
                    View.MeasureSpec.getMode(acrossChild));
            if (vertical) {
                measureItem(child, acrossChildSpec, scrollingSpec(heightSpec), 0, 0);
                cellLeft[i] = used * cell;
                cellTop[i] = lineStart;
                lineSize = Math.max(lineSize, decoratedHeight(child));
                widest = Math.max(widest, (used + span) * Math.max(cell, decoratedWidth(child) / span));
            } else {
                measureItem(child, scrollingSpec(widthSpec), acrossChildSpec, 0, 0);
                cellTop[i] = used * cell;
                cellLeft[i] = lineStart;
                lineSize = Math.max(lineSize, decoratedWidth(child));
                widest = Math.max(widest, (used + span) * Math.max(cell, decoratedHeight(child) / span));
            }
            used += span;
        }
        int along = lineStart + lineSize;
        int across = bounded ? acrossSize : widest;
        return vertical ? new int[] {across, along} : new int[] {along, across};
    }

    @Override
    void layoutContent() {
        // Ignores reverseLayout, so items always go in adapter order here; the library's
        // GridLayoutManager honours it and fills from the far end.
        List<RecyclerView.ViewHolder> items = holders();
        for (int i = 0; i < items.size() && i < cellLeft.length; i++) {
            placeItem(items.get(i).itemView, cellLeft[i], cellTop[i]);
        }
    }
}
