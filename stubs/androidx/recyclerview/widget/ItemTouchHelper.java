// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (androidx.recyclerview, not served): holds
// the drag and swipe callback of a list. A started drag selects the item through the callback; touch
// gestures are not tracked.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.View;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final ItemTouchUIUtil DEFAULT_UI = new ItemTouchUIUtil() {
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only translates the view; the library's default also raises the view's elevation
            // while the item is active and restores it in clearView.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        @Override
        public void clearView(View view) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelected(View view) {
        }
    };

    public abstract static class Callback {
        public static ItemTouchUIUtil getDefaultUIUtil() {
            return DEFAULT_UI;
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return 250;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                DEFAULT_UI.onSelected(viewHolder.itemView);
            }
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            DEFAULT_UI.clearView(viewHolder.itemView);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            DEFAULT_UI.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
        }
    }

    private void select(RecyclerView.ViewHolder holder, int actionState) {
        if (recyclerView == null) {
            return;
        }
        if (selected != null && selected != holder) {
            callback.clearView(recyclerView, selected);
        }
        selected = holder;
        callback.onSelectedChanged(holder, actionState);
    }

    /**
     * Selects the holder whatever getMovementFlags returns; the library first checks for drag
     * flags and, if there are none, logs an error and ignores the call.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        select(viewHolder, ACTION_STATE_DRAG);
    }

    /**
     * No swipe-flag check is made here either, unlike the library.
     */
    public void startSwipe(RecyclerView.ViewHolder viewHolder) {
        select(viewHolder, ACTION_STATE_SWIPE);
    }
}
