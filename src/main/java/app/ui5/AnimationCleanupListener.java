/*
 * Detaches itself from an ObjectAnimator when the animation ends or is cancelled, then does one of
 * three cleanups chosen by the constructor used. Kinds 0 and 1 drop the animation's entries from
 * an AnimatorTag map, so AnimatorTag.cancelAnimations later finds no stale animator for those
 * properties. Kind 2 runs an optional end action on end, or resets the view's scale to 1 on
 * cancel.
 */
package app.ui5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

/** Control the result of an animation. */
public final class AnimationCleanupListener extends AnimatorListenerAdapter {
    public final ObjectAnimator animator;
    /**
     * The AnimatorTag whose map is pruned for kinds 0 and 1, or the View whose scale is reset for
     * kind 2.
     */
    public final Object target;
    /**
     * A ViewProperty for kind 0, a PropertyValues array for kind 1, or a possibly null Function0
     * for kind 2; each handler casts it to the type its kind expects.
     */
    public final Object payload;

    public AnimationCleanupListener(
            final ObjectAnimator animator, final AnimatorTag self, final ViewProperty property) {
        this.kind = 0;
        this.animator = animator;
        this.target = self;
        this.payload = property;
    }

    public AnimationCleanupListener(
            final ObjectAnimator animator,
            final PropertyValues[] listOfProperties,
            final AnimatorTag tag) {
        this.kind = 1;
        {
            this.animator = animator;
            this.payload = listOfProperties;
            this.target = tag;
        }
    }

    public final int kind;

    @Override
    public void onAnimationEnd(@NonNull final Animator animation) {
        switch (this.kind) {
            case 0:
                // Removing the listener first keeps this instance from running again if the same
                // animator is started later.
                this.animator.removeListener(this);
                AnimatorTag.animatorsOf((AnimatorTag) this.target)
                        .remove((ViewProperty) this.payload);
                break;
            case 1:
                {
                    this.animator.removeListener(this);
                    final PropertyValues[] props = (PropertyValues[]) this.payload;
                    // Every property of a grouped animation maps to the same animator, so each key
                    // is removed; a group of ALPHA and SCALE_X removes both keys.
                    for (int i = 0, count = props.length; i < count; i++) {
                        AnimatorTag.animatorsOf((AnimatorTag) this.target).remove(props[i].first);
                    }
                    break;
                }
            case 2:
                {
                    this.animator.removeListener(this);
                    final Function0 endAction = (Function0) this.payload;
                    if (endAction != null) endAction.invoke();
                    break;
                }
            default:
        }
    }

    @Override
    public void onAnimationCancel(@NonNull final Animator animation) {
        switch (this.kind) {
            case 0:
                this.animator.removeListener(this);
                AnimatorTag.animatorsOf((AnimatorTag) this.target)
                        .remove((ViewProperty) this.payload);
                break;
            case 1:
                {
                    this.animator.removeListener(this);
                    final PropertyValues[] props = (PropertyValues[]) this.payload;
                    for (int i = 0, count = props.length; i < count; i++) {
                        AnimatorTag.animatorsOf((AnimatorTag) this.target).remove(props[i].first);
                    }
                    break;
                }
            case 2:
                {
                    // On cancel a kind 2 view gets its scale reset to 1 on both axes and the end
                    // action is not run; on end the action runs and the scale is left as it is.
                    final View view = (View) this.target;
                    view.setScaleX(1);
                    view.setScaleY(1);
                    this.animator.removeListener(this);
                    break;
                }
            default:
        }
    }

    public AnimationCleanupListener(
            final View view, final ObjectAnimator animator, final Function0 endAction) {
        this.kind = 2;
        {
            this.target = view;
            this.animator = animator;
            this.payload = endAction;
        }
    }
}
