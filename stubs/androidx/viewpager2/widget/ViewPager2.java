// Stand-in for androidx.viewpager2.widget.ViewPager2 (androidx.viewpager2, not served): shows one
// page at a time from its RecyclerView adapter, each page a bound holder filling the pager; pages
// change through setCurrentItem or a swipe, and the page callbacks are told.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter item is created, bound and added as a child at the next measure after a change,
 * and only the current one is visible; unlike the real pager, nothing scrolls or is recycled, and
 * the offscreen limit has no effect.
 */
public class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pages = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            markChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            markChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            markChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            markChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            markChanged();
        }
    };
    private RecyclerView.Adapter adapter;
    private int currentItem;
    private int orientation = ORIENTATION_HORIZONTAL;
    private boolean userInputEnabled = true;
    private boolean changed;
    private int offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /** The list the real pager shows its pages in: here only what its adapter is attached to. */
    private final RecyclerView recyclerView;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(recyclerView);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            // As the real pager's inner list does: an adapter may start telling its changes only then.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
        currentItem = 0;
        markChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the page switches at once and callbacks get selected, a zero-offset
     * scroll, then idle, where the real pager animates through settling.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, count - 1));
        if (target == currentItem && !pages.isEmpty()) {
            return;
        }
        currentItem = target;
        showCurrent();
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(target);
            callback.onPageScrolled(target, 0f, 0);
            callback.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    private void markChanged() {
        changed = true;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        changed = false;
        removeAllViewsInLayout();
        for (RecyclerView.ViewHolder page : pages) {
            adapter.onViewRecycled(page);
        }
        pages.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        for (int position = 0; position < count; position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            pages.add(holder);
            addViewInLayout(holder.itemView, -1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).itemView.setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changed) {
            rebuild();
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return orientation == ORIENTATION_HORIZONTAL && canMove(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return orientation == ORIENTATION_VERTICAL && canMove(direction);
    }

    private boolean canMove(int direction) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        return direction < 0 ? currentItem > 0 : currentItem < count - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!userInputEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float delta = orientation == ORIENTATION_HORIZONTAL ? event.getX() - downX : event.getY() - downY;
                if (Math.abs(delta) > touchSlop) {
                    dragging = true;
                    for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                        // Sent on each move past the slop, not once per drag as in the real pager,
                        // and no onPageScrolled follows the finger.
                        callback.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!userInputEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float delta = orientation == ORIENTATION_HORIZONTAL ? event.getX() - downX : event.getY() - downY;
                dragging = false;
                if (Math.abs(delta) > touchSlop) {
                    // One page per release past the slop, whatever the distance or speed, unlike
                    // the real pager's drag and fling; e.g. with slop 16, a 40 px leftward
                    // horizontal swipe from item 2 selects 3.
                    setCurrentItem(currentItem + (delta < 0 ? 1 : -1), true);
                }
                return true;
            default:
                return true;
        }
    }
}
