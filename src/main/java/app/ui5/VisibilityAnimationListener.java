/*
 * Applies a target visibility to a view when an animation finishes, then runs an optional end
 * action. On end it detaches from the animator, sets the stored visibility and invokes the action
 * if one was given. On cancel it only detaches, so the view keeps its current visibility and the
 * cancel handler does not run the action.
 */
package app.ui5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

public final class VisibilityAnimationListener extends AnimatorListenerAdapter {
    public final ObjectAnimator animator;
    public final View view;
    /**
     * A View visibility value such as View.GONE, applied only when the animation ends.
     */
    public final int visibility;
    public final Function0 endAction;

    public VisibilityAnimationListener(
            final ObjectAnimator animator,
            final View view,
            final int visibility,
            final Function0 endAction,
            final int kind) {
        this.kind = kind;
        {
            this.animator = animator;
            this.view = view;
            this.visibility = visibility;
            this.endAction = endAction;
        }
    }

    public final int kind;

    @Override
    public void onAnimationEnd(@NonNull final Animator animation) {
        switch (this.kind) {
            case 0:
                this.animator.removeListener(this);
                // Visibility is set before the action runs, so the action sees the view in its
                // final state.
                this.view.setVisibility(this.visibility);
                if (this.endAction != null) this.endAction.invoke();
                break;
            default:
                this.animator.removeListener(this);
                this.view.setVisibility(this.visibility);
                if (this.endAction != null) this.endAction.invoke();
                break;
        }
    }

    @Override
    public void onAnimationCancel(@NonNull final Animator animation) {
        switch (this.kind) {
            case 0:
                this.animator.removeListener(this);
                break;
            default:
                this.animator.removeListener(this);
                break;
        }
    }
}
