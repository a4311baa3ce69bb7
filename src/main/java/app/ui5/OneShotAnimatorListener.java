/*
 * Animator listener that detaches itself from its animator the first time the animation ends or is
 * cancelled; a normal end also runs the optional onEnd callback, while the cancel handler only
 * detaches.
 */
package app.ui5;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class OneShotAnimatorListener extends android.animation.AnimatorListenerAdapter {
    // Variante transmise par l'appelant ; le comportement est le même pour toutes
    public final int variant;
    public final android.animation.ObjectAnimator animator;
    public final Function0 onEnd;

    public OneShotAnimatorListener(android.animation.ObjectAnimator animator, Function0 onEnd, int variant) {
        this.variant = variant;
        this.animator = animator;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(@NotNull android.animation.Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Removing itself first means a restarted animator no longer notifies this listener.
        animator.removeListener(this);
        if (onEnd != null) onEnd.invoke();
    }

    @Override
    public void onAnimationCancel(@NotNull android.animation.Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        animator.removeListener(this);
    }
}
