package app.ui5;

import android.view.View;
import android.view.ViewTreeObserver;

import app.screen.IndexedInvoker;
import kotlin.jvm.functions.Function0;

/**
 * Invoke l'action une fois que la vue a été mesurée et est prête.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function0 onLayout;

    public ViewLayoutListener(View view, Function0 onLayout) {
        this.view = view;
        this.onLayout = onLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so the action runs only once even though layouts repeat.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Posting runs the action after the current layout pass ends.
        view.post(new IndexedInvoker(onLayout, 7));
    }
}
