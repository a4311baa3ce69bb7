/*
 * Fades a single view in or out, using pending as the wanted visibility. show and scheduleHide
 * flip the flag and post deferred work to the view, and fade picks fade-in or fade-out from the
 * flag's current value.
 */
package app.ui3;

import android.view.View;

import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;

public final class ViewFader {
    public final View view;
    public boolean pending;

    public ViewFader(View view) {
        this.view = view;
    }

    public static void show$default(ViewFader viewFader, boolean animate, int mask, Object marker) {
        // Bit 1 of mask means animate was not given, so it defaults to true.
        if ((mask & 1) != 0) {
            animate = true;
        }
        boolean wasHidden = !viewFader.pending;
        viewFader.pending = true;
        // Work is posted only when the flag changes from false, so repeated show calls queue a
        // single runnable.
        if (wasHidden) {
            viewFader.view.post(new app.ui3.TargetFlagRunnable(4, viewFader, animate));
        }
    }

    public final void show() {
        show$default(this, true, 1, null);
    }

    public static void fadeWithDefault$default(ViewFader viewFader, boolean animate, int mask, Object marker) {
        if ((mask & 1) != 0) {
            animate = true;
        }
        viewFader.fade(animate);
    }

    public final void scheduleHide() {
        boolean prev = pending;
        pending = false;
        // Work is posted only when the flag was true, and it is delayed by 150 milliseconds.
        if (prev) {
            view.postDelayed(new app.tasks.TargetRunnable(this, 16), 150L);
        }
    }

    public final void fade(boolean animate) {
        TransitionType type = pending ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT;
        ViewAnimator animation = ViewAnimations.createAnimation(view, type);
        animation.setAnimType(animate ? ScrollMode.ANIMATE : ScrollMode.INSTANT);
        animation.start();
    }
}
