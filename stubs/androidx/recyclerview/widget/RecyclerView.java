// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx.recyclerview, not served): creates
// a holder for each of its adapter's items (reusing holders of the same view type), binds it, and
// lets its LayoutManager measure and place the item views; it scrolls, applies item decorations and
// follows the adapter's change notifications.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layout;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final SparseArray<List<ViewHolder>> pool = new SparseArray<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private final Observer observer = new Observer();
    private boolean dataChanged;
    private boolean hasFixedSize;
    private int pendingScrollPosition = NO_POSITION;
    private int pendingScrollOffset;
    private int scrollState = SCROLL_STATE_IDLE;
    private int contentWidth;
    private int contentHeight;
    private float lastTouchX;
    private float lastTouchY;
    private final int touchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Adapter and layout manager.

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        recycleAll();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        markDataChanged();
    }

    /**
     * Ignores removeAndRecycleExistingViews and clears the pool just as setAdapter does; the
     * library, when given false, keeps the existing views so the new adapter can reuse them.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            if (layout.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * Only stored and read by nothing here; the library uses it to skip a full relayout of the
     * RecyclerView on item changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidateItemDecorations();
    }

    public void addItemDecoration(ItemDecoration decoration, int index) {
        decorations.add(index < 0 ? decorations.size() : index, decoration);
        invalidateItemDecorations();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        invalidateItemDecorations();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return decorations.get(index);
    }

    public void invalidateItemDecorations() {
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        scrollListeners.clear();
    }

    public int getScrollState() {
        return scrollState;
    }

    // Holders.

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        if (dataChanged || position < 0 || position >= holders.size()) {
            return null;
        }
        return holders.get(position);
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        // Same as the adapter position here; in the library the two can differ while adapter
        // updates wait for the next layout.
        return findViewHolderForAdapterPosition(position);
    }

    public ViewHolder findViewHolderForItemId(long id) {
        for (ViewHolder holder : holders) {
            if (holder != null && holder.itemId == id) {
                return holder;
            }
        }
        return null;
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        for (ViewHolder holder : holders) {
            if (holder != null && holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View current = view;
        while (current != null && current.getParent() != this) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current == null ? null : getChildViewHolder(current);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    void markDataChanged() {
        dataChanged = true;
        for (ViewHolder holder : holders) {
            if (holder != null) {
                holder.position = NO_POSITION;
            }
        }
        requestLayout();
        invalidate();
    }

    private void recycle(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.itemView.getParent() == this) {
            removeViewInLayout(holder.itemView);
            if (adapter != null) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
        if (adapter != null) {
            adapter.onViewRecycled(holder);
        }
        holder.position = NO_POSITION;
        // A holder marked not recyclable is dropped rather than pooled, and onFailedToRecycleView
        // is never called here; the library calls it for holders whose views keep transient state.
        if (holder.isRecyclable()) {
            List<ViewHolder> scrap = pool.get(holder.itemViewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                pool.put(holder.itemViewType, scrap);
            }
            // The pool has no size limit per view type, unlike the library's default of five
            // scrapped holders per type.
            scrap.add(holder);
        }
    }

    private void recycleAll() {
        for (ViewHolder holder : holders) {
            recycle(holder);
        }
        holders.clear();
    }

    /** Creates or reuses a holder for each item and binds it at its position. */
    @SuppressWarnings("unchecked")
    private void rebuild() {
        dataChanged = false;
        List<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        for (ViewHolder holder : old) {
            recycle(holder);
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        // A holder is created and bound for every adapter position, so all item views are children
        // at once; the library binds only the items in view.
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            List<ViewHolder> scrap = pool.get(type);
            ViewHolder holder = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
            if (holder == null) {
                holder = adapter.createViewHolder(this, type);
            }
            holder.owner = this;
            holders.add(holder);
            adapter.bindViewHolder(holder, position);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LayoutParams lp;
            if (params == null) {
                lp = layout != null ? layout.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else if (params instanceof LayoutParams) {
                lp = (LayoutParams) params;
            } else {
                lp = layout != null ? layout.generateLayoutParams(params) : new LayoutParams(params);
            }
            lp.viewHolder = holder;
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addViewInLayout(holder.itemView, -1, lp, true);
            adapter.onViewAttachedToWindow(holder);
        }
    }

    private void rebind(int start, int count, Object payload) {
        if (dataChanged || adapter == null) {
            return;
        }
        for (int position = Math.max(start, 0); position < start + count && position < holders.size(); position++) {
            ViewHolder holder = holders.get(position);
            if (holder == null || adapter.getItemViewType(position) != holder.itemViewType) {
                markDataChanged();
                return;
            }
            // Each pending change binds the item once with at most its own payload; the library
            // merges the payloads of changes to the same item into one bind, and a change without
            // payload turns it into a full bind with an empty list.
            holder.payloads.clear();
            if (payload != null) {
                holder.payloads.add(payload);
            }
            adapter.bindViewHolder(holder, position);
        }
        requestLayout();
        invalidate();
    }

    private void shift(int from, int delta) {
        for (ViewHolder holder : holders) {
            if (holder != null && holder.position >= from) {
                holder.position += delta;
            }
        }
    }

    // Measure, layout, draw.

    Rect getItemDecorInsetsForChild(View child) {
        Rect insets = new Rect();
        Rect tmp = new Rect();
        for (ItemDecoration decoration : decorations) {
            tmp.setEmpty();
            decoration.getItemOffsets(tmp, child, this, state);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        return insets;
    }

    /** Item changes waiting for the next layout: start, count, payload. */
    private final List<Object[]> pendingRebinds = new ArrayList<>();

    private void rebindPending() {
        List<Object[]> pending = new ArrayList<>(pendingRebinds);
        pendingRebinds.clear();
        for (Object[] change : pending) {
            rebind((Integer) change[0], (Integer) change[1], change[2]);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        rebindPending();
        if (dataChanged) {
            rebuild();
        }
        state.itemCount = adapter == null ? 0 : adapter.getItemCount();
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (layout == null) {
            setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        int[] content = layout.measureContent(widthSpec, heightSpec);
        contentWidth = content[0];
        contentHeight = content[1];
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY ? width
                : resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? height
                : resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rebindPending();
        if (dataChanged) {
            rebuild();
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        if (layout == null) {
            return;
        }
        layout.layoutContent();
        if (pendingScrollPosition != NO_POSITION) {
            int position = pendingScrollPosition;
            pendingScrollPosition = NO_POSITION;
            scrollToPositionNow(position, pendingScrollOffset, LinearSmoothScroller.SNAP_TO_START);
        } else {
            clampScroll();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return layout != null ? layout.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // Scrolling.

    private boolean vertical() {
        // With no layout manager, scrolling goes along the vertical axis here; the library does
        // not scroll at all without one.
        return layout == null || layout.canScrollVertically();
    }

    private int maxScroll() {
        if (vertical()) {
            return Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        }
        return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private void clampScroll() {
        int max = maxScroll();
        if (vertical()) {
            if (getScrollY() > max) {
                setScrollTo(0, max);
            }
        } else if (getScrollX() > max) {
            setScrollTo(max, 0);
        }
    }

    private void setScrollTo(int x, int y) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        if (dx == 0 && dy == 0) {
            return;
        }
        // Moves the view's own scroll position, so getScrollX and getScrollY change; the library
        // keeps them at zero and offsets the children instead.
        scrollTo(x, y);
        onScrolled(dx, dy);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    public void onScrollStateChanged(int state) {
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        onScrollStateChanged(newState);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (vertical()) {
            setScrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + y)));
        } else {
            setScrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + x)), 0);
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        // Jumps at once with no animation, and the scroll state stays as it was; the library
        // animates the scroll and reports SCROLL_STATE_SETTLING meanwhile.
        scrollBy(dx, dy);
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        if (dataChanged || isLayoutRequested() || position >= holders.size()) {
            pendingScrollPosition = position;
            pendingScrollOffset = offset;
            requestLayout();
            return;
        }
        scrollToPositionNow(position, offset, LinearSmoothScroller.SNAP_TO_START);
    }

    void scrollToPositionNow(int position, int offset, int snap) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View child = holders.get(position).itemView;
        if (vertical()) {
            int top = child.getTop() - getPaddingTop() - offset;
            if (snap == LinearSmoothScroller.SNAP_TO_END) {
                top = child.getBottom() + getPaddingBottom() - getHeight();
            } else if (snap == LinearSmoothScroller.SNAP_TO_ANY) {
                if (child.getTop() >= getScrollY() && child.getBottom() <= getScrollY() + getHeight()) {
                    return;
                }
            }
            setScrollTo(0, Math.max(0, Math.min(maxScroll(), top)));
        } else {
            int left = child.getLeft() - getPaddingLeft() - offset;
            if (snap == LinearSmoothScroller.SNAP_TO_END) {
                left = child.getRight() + getPaddingRight() - getWidth();
            }
            setScrollTo(Math.max(0, Math.min(maxScroll(), left)), 0);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (layout != null) {
            layout.smoothScrollToPosition(this, state, position);
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        return vertical() ? contentHeight + getPaddingTop() + getPaddingBottom() : getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return vertical() ? getWidth() : contentWidth + getPaddingLeft() + getPaddingRight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!vertical()) {
            return false;
        }
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScroll();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (vertical()) {
            return false;
        }
        return direction < 0 ? getScrollX() > 0 : getScrollX() < maxScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float delta = vertical() ? Math.abs(event.getY() - lastTouchY) : Math.abs(event.getX() - lastTouchX);
                if (delta > touchSlop && maxScroll() > 0) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return maxScroll() > 0;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollBy((int) (lastTouchX - event.getX()), (int) (lastTouchY - event.getY()));
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger ends the scroll at once: there is no fling, and no code here
                // ever sets SCROLL_STATE_SETTLING.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return false;
        }
    }

    List<ViewHolder> holders() {
        return holders;
    }

    private final class Observer extends AdapterDataObserver {
        @Override
        public void onChanged() {
            markDataChanged();
        }

        // As the real one, a changed item is bound again at the next layout, not at once: the
        // caller may still be changing what the item shows.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            pendingRebinds.add(new Object[] {positionStart, itemCount, null});
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            pendingRebinds.add(new Object[] {positionStart, itemCount, payload});
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // After an insertion or removal, every holder reports NO_POSITION until the next
            // layout; the library's getAdapterPosition still gives the shifted position of the
            // other items.
            shift(positionStart, itemCount);
            markDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            shift(positionStart + itemCount, -itemCount);
            markDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            markDataChanged();
        }
    }

    // Nested types.

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder viewHolder;
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
        }

        public int getViewAdapterPosition() {
            return viewHolder == null ? NO_POSITION : viewHolder.getAdapterPosition();
        }

        public int getViewLayoutPosition() {
            return getViewAdapterPosition();
        }
    }

    public static class State {
        int itemCount;
        int targetPosition = NO_POSITION;

        public int getItemCount() {
            return itemCount;
        }

        public boolean isPreLayout() {
            // Always false, as there is no pre-layout pass here; the library runs one before
            // predictive item animations, which willRunPredictiveAnimations likewise never
            // reports.
            return false;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }

        public boolean hasTargetScrollPosition() {
            return targetPosition != NO_POSITION;
        }

        public int getTargetScrollPosition() {
            return targetPosition;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType = INVALID_TYPE;
        long itemId = NO_ID;
        RecyclerView owner;
        private int notRecyclable;
        final List<Object> payloads = new ArrayList<>();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        @Deprecated
        public final int getPosition() {
            return position;
        }

        public final int getOldPosition() {
            return NO_POSITION;
        }

        public final long getItemId() {
            return itemId;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        public final boolean isRecyclable() {
            return notRecyclable == 0;
        }

        public final void setIsRecyclable(boolean recyclable) {
            notRecyclable = recyclable ? Math.max(0, notRecyclable - 1) : notRecyclable + 1;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + position
                    + " id=" + itemId + "}";
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            this.hasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            if (hasStableIds) {
                holder.itemId = getItemId(position);
            }
            List<Object> payloads = new ArrayList<>(holder.payloads);
            holder.payloads.clear();
            onBindViewHolder(holder, position, payloads.isEmpty() ? Collections.emptyList() : payloads);
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.remove(observer)) {
                throw new IllegalStateException("Observer " + observer + " was not registered.");
            }
        }

        public final boolean hasObservers() {
            return !observers.isEmpty();
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers()) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    /** Measures and places the item views of its RecyclerView. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        SmoothScroller smoothScroller;

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return new LayoutParams((LayoutParams) lp);
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            }
            return new LayoutParams(lp);
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        public int getWidth() {
            return recyclerView == null ? 0 : recyclerView.getWidth();
        }

        public int getHeight() {
            return recyclerView == null ? 0 : recyclerView.getHeight();
        }

        public int getPaddingLeft() {
            return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return recyclerView == null ? 0 : recyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return recyclerView == null ? 0 : recyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
        }

        public int getLeftDecorationWidth(View child) {
            return ((LayoutParams) child.getLayoutParams()).decorInsets.left;
        }

        public int getTopDecorationHeight(View child) {
            return ((LayoutParams) child.getLayoutParams()).decorInsets.top;
        }

        public int getRightDecorationWidth(View child) {
            return ((LayoutParams) child.getLayoutParams()).decorInsets.right;
        }

        public int getBottomDecorationHeight(View child) {
            return ((LayoutParams) child.getLayoutParams()).decorInsets.bottom;
        }

        public boolean isAttachedToWindow() {
            return recyclerView != null && recyclerView.isAttachedToWindow();
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPositionWithOffset(position, 0);
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        /** Runs the scroll at once: the target item is aligned as the scroller's snap preference says. */
        public void startSmoothScroll(SmoothScroller scroller) {
            smoothScroller = scroller;
            if (recyclerView == null) {
                return;
            }
            int snap = canScrollVertically() ? scroller.verticalSnap() : scroller.horizontalSnap();
            recyclerView.state.targetPosition = scroller.getTargetPosition();
            recyclerView.scrollToPositionNow(scroller.getTargetPosition(), 0, snap);
            recyclerView.state.targetPosition = NO_POSITION;
            smoothScroller = null;
        }

        public boolean isSmoothScrolling() {
            // After startSmoothScroll has run with an attached RecyclerView this is false again,
            // as the scroll ends within that call; the library reports true while the scroll
            // animation runs.
            return smoothScroller != null;
        }

        /** Measures the items; returns the width and height of all of them laid out. */
        int[] measureContent(int widthSpec, int heightSpec) {
            return new int[] {0, 0};
        }

        /** Places the items measured by measureContent. */
        void layoutContent() {
        }

        void measureItem(View child, int widthSpec, int heightSpec, int usedWidth, int usedHeight) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = recyclerView.getItemDecorInsetsForChild(child);
            lp.decorInsets.set(insets);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + insets.left + insets.right + usedWidth, lp.width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom + usedHeight, lp.height);
            child.measure(childWidth, childHeight);
        }

        int decoratedWidth(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.decorInsets.left + lp.decorInsets.right;
        }

        int decoratedHeight(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.decorInsets.top + lp.decorInsets.bottom;
        }

        void placeItem(View child, int left, int top) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int l = getPaddingLeft() + left + lp.leftMargin + lp.decorInsets.left;
            int t = getPaddingTop() + top + lp.topMargin + lp.decorInsets.top;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }

        List<ViewHolder> holders() {
            return recyclerView == null ? Collections.emptyList() : recyclerView.holders();
        }

        /** Adapter positions of the first and last items (fully or partly) inside the visible area. */
        int findVisible(boolean first, boolean completely) {
            if (recyclerView == null) {
                return NO_POSITION;
            }
            List<ViewHolder> all = holders();
            boolean vertical = canScrollVertically();
            int start = vertical ? recyclerView.getScrollY() : recyclerView.getScrollX();
            int end = start + (vertical ? recyclerView.getHeight() : recyclerView.getWidth());
            int found = NO_POSITION;
            for (int i = 0; i < all.size(); i++) {
                View v = all.get(i).itemView;
                int a = vertical ? v.getTop() : v.getLeft();
                int b = vertical ? v.getBottom() : v.getRight();
                boolean visible = completely ? a >= start && b <= end : b > start && a < end;
                if (visible) {
                    if (first) {
                        return i;
                    }
                    found = i;
                }
            }
            return found;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Item change animations: items here change in place, so an animator only keeps its settings. */
    public abstract static class ItemAnimator {
        private long addDuration = 120;
        private long removeDuration = 120;
        private long moveDuration = 250;
        private long changeDuration = 250;

        public long getAddDuration() {
            return addDuration;
        }

        public void setAddDuration(long addDuration) {
            this.addDuration = addDuration;
        }

        public long getRemoveDuration() {
            return removeDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            this.removeDuration = removeDuration;
        }

        public long getMoveDuration() {
            return moveDuration;
        }

        public void setMoveDuration(long moveDuration) {
            this.moveDuration = moveDuration;
        }

        public long getChangeDuration() {
            return changeDuration;
        }

        public void setChangeDuration(long changeDuration) {
            this.changeDuration = changeDuration;
        }

        public boolean isRunning() {
            return false;
        }

        public void endAnimations() {
        }
    }

    public abstract static class SmoothScroller {
        private int targetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        int verticalSnap() {
            return LinearSmoothScroller.SNAP_TO_ANY;
        }

        int horizontalSnap() {
            return LinearSmoothScroller.SNAP_TO_ANY;
        }
    }
}
