/*
 * Cross-fades two views as a field gains or loses focus, then forwards the event to extra
 * listeners. On focus the animated view fades out and its counterpart fades in; on losing focus
 * the reverse happens.
 */
package app.ui3;

import android.view.View;

import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;
import kotlin.jvm.internal.Intrinsics;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
    /**
     * Fades out on focus and back in when focus is lost; if it is null, no animation runs.
     */
    public final View animatedView;
    public final View counterpartView;
    public final View.OnFocusChangeListener[] externalListeners;

    public FocusAnimationListener(View animatedView, View counterpartView, View.OnFocusChangeListener[] externalListeners) {
        this.animatedView = animatedView;
        this.counterpartView = counterpartView;
        this.externalListeners = externalListeners;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        View.OnFocusChangeListener[] externalListeners = this.externalListeners;
        Intrinsics.checkNotNullParameter(externalListeners, "$externalListeners");
        View anim = this.animatedView;
        // Both views must be non-null for either animation to start; if one is missing, only the
        // forwarding below runs.
        if (anim != null) {
            View counterpart = this.counterpartView;
            if (counterpart != null) {
                ScrollMode scrollMode = ScrollMode.ANIMATE;
                TransitionType type = hasFocus ? TransitionType.ALPHA_OUT : TransitionType.ALPHA_IN;
                ViewAnimator viewAnimatorCreateAnimation = ViewAnimations.createAnimation(anim, type);
                Intrinsics.checkNotNullParameter(scrollMode, "animType");
                viewAnimatorCreateAnimation.setAnimType(scrollMode);
                viewAnimatorCreateAnimation.start();

                TransitionType type2 = hasFocus ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT;
                ViewAnimator animClone = ViewAnimations.createAnimation(counterpart, type2);
                animClone.setAnimType(scrollMode);
                animClone.start();
            }
        }
        // Forwarding happens on every focus change, after the animations start, in array order.
        for (View.OnFocusChangeListener listener : externalListeners) {
            listener.onFocusChange(v, hasFocus);
        }
    }
}
