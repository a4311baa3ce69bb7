/*
 * Animates a progress bar's primary and secondary progress from the shown value to each new target
 * through a lazily built ValueAnimator, or writes the target at once when animation is off or the
 * view is detached. Both overridden setters funnel into animateTo, which always cancels the
 * running animation first.
 */
package com.talrerel.osmose.android.util.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Progress bar that moves to a new progress through an animation (primary and secondary progress
 * each have their own animator), or at once while the animation is disabled.
 */
public class TalrerelProgressBar extends ProgressBar {
    /**
     * Built by getValue() on first use, so no animator exists until a progress is set after
     * construction.
     */
    private final Lazy primaryAnimator = LazyKt.lazy(new app.ui3.ProgressAnimatorFactoryZero(this));
    private final Lazy secondaryAnimator = LazyKt.lazy(new app.ui3.ProgressAnimatorFactoryOne(this));
    private boolean animationEnabled = true;

    public TalrerelProgressBar(Context context) {
        super(context);
    }

    public TalrerelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TimeInterpolator animationInterpolator() {
        return new DecelerateInterpolator();
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    /**
     * Field initializers run only after ProgressBar's constructor returns, so a call made from
     * inside it finds the lazy field still null.
     */
    @Override
    public synchronized void setProgress(int progress) {
        if (primaryAnimator == null) { // called from the super constructor
            super.setProgress(progress);
            return;
        }
        animateTo((ValueAnimator) primaryAnimator.getValue(), getProgress(), progress, false);
    }

    @Override
    public synchronized void setSecondaryProgress(int progress) {
        if (secondaryAnimator == null) { // called from the super constructor
            super.setSecondaryProgress(progress);
            return;
        }
        animateTo((ValueAnimator) secondaryAnimator.getValue(), getSecondaryProgress(), progress, true);
    }

    /**
     * Cancelling first lets a new target interrupt a running animation: with getProgress() at 30
     * and a call with 80, the animator restarts over the values 30 to 80.
     */
    private void animateTo(ValueAnimator animator, int from, int to, boolean secondary) {
        if (!animationEnabled || !isAttachedToWindow()) {
            animator.cancel();
            if (secondary) setAnimatedSecondaryProgress(to); else setAnimatedProgress(to);
            return;
        }
        animator.cancel();
        animator.setIntValues(from, to);
        animator.start();
    }

    /**
     * Goes to ProgressBar's own setter, skipping this class's override, so it never starts an
     * animation.
     */
    public void setAnimatedProgress(int progress) {
        super.setProgress(progress);
    }

    public void setAnimatedSecondaryProgress(int progress) {
        super.setSecondaryProgress(progress);
    }
}
