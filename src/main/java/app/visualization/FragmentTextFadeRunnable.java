/*
 * Runnable that fades an ArFragment's hint container in or out, setting the hint text first when
 * fading in. With the only constructor, visible is false and textRes is 0, so each run fades the
 * hint out.
 */
package app.visualization;

import android.view.View;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;

public final class FragmentTextFadeRunnable implements Runnable {
    public final ArFragment fragment;
    public final boolean visible;
    public final int textRes;

    public FragmentTextFadeRunnable(ArFragment arFragment) {
        this.fragment = arFragment;
        this.visible = false;
        this.textRes = 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArFragment arFragment = this.fragment;
        // A runnable that runs after the fragment is paused does nothing at all.
        if (arFragment.isResumed()) {
            boolean visible = this.visible;
            if (visible) {
                TextView hintText = arFragment.getHintText();
                int textRes = this.textRes;
                // A textRes of 0 clears the text instead of looking up a string resource.
                hintText.setText(textRes != 0 ? arFragment.getString(textRes) : null);
            }
            View hintContainer = arFragment.getHintContainer();
            TransitionType transition = visible ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT;
            ViewAnimator animator = ViewAnimations.create(hintContainer, transition);
            // Each run builds a fresh animator with its own interpolator.
            animator.interpolator = new FastOutSlowInInterpolator();
            animator.start();
        }
    }
}
