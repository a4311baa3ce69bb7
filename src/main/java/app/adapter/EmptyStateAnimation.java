/*
 * Cross-fades an empty-state view and a RecyclerView whenever the adapter reports that its empty
 * state flipped. The view that should now show gets an ALPHA_IN animation and the other gets
 * ALPHA_OUT.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;
import app.ui5.ViewUtils;

public final class EmptyStateAnimation implements OnEmptyStateListener {
    public final View emptyView;
    public final RecyclerView recyclerView;

    public EmptyStateAnimation(View view, RecyclerView recycler) {
        this.emptyView = view;
        this.recyclerView = recycler;
    }

    @Override
    public final void onEmptyStateChanged(boolean isEmpty) {
        View view = this.emptyView;
        RecyclerView recycler = this.recyclerView;
        TransitionType transitionType = isEmpty ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT;
        ViewAnimator viewAnimator = ViewAnimations.createAnimation(view, transitionType);
        // When items arrive, any animation still running on the empty view is cancelled before its
        // fade-out starts, and that fade-out is set to ScrollMode.INSTANT.
        if (!isEmpty) {
            ViewUtils.cancelAnimation(view);
            viewAnimator.setAnimType(ScrollMode.INSTANT);
        }
        viewAnimator.start();
        ViewAnimator recyclerAnimator = ViewAnimations.createAnimation(recycler, isEmpty ? TransitionType.ALPHA_OUT : TransitionType.ALPHA_IN);
        // Only the list's animator has hideOnEnd set, in both directions.
        recyclerAnimator.hideOnEnd = true;
        recyclerAnimator.start();
    }
}
