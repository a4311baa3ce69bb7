/*
 * Listens to an animation and detaches itself once it ends or is cancelled, with the behaviour
 * chosen by mode. In modes 0 and 1 the target is an AnimatorSet and extra is an optional Function0
 * run on end. In any other mode the target is a View and extra is the ObjectAnimator this listener
 * is attached to. A cancel in that last mode also hides the view by setting its alpha to 0.
 */
package app.ui5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    
    /**
     * Selects the branch in both callbacks; 0 and 1 behave the same, and every other value takes
     * the view path.
     */
    public final int mode;
    /**
     * AnimatorSet in modes 0 and 1, View in any other mode; cast on each use, so a mismatched mode
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Nullable Function0 end callback in modes 0 and 1, the ObjectAnimator to detach from in any
     * other mode.
     */
    public final Object extra;    
    
    public AnimatorCallbackListener(Object target, Object onAnimationEnd, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.extra = onAnimationEnd;
    }
    
    public final void onAnimationCancel(Animator animation) {

        Object this_ = this.target;
        
        // A cancel never runs the end callback; it only unhooks this listener so a restarted set
        // or animator no longer reports to it.
        switch(this.mode) {
            case 0:
            Intrinsics.checkNotNullParameter((Object)animation, "animation");
            ((AnimatorSet)this_).removeListener(this);
            return;
            case 1:
                Intrinsics.checkNotNullParameter((Object)animation, "animation");
                ((AnimatorSet)this_).removeListener(this);
                return;
            default:
                // Besides detaching, a cancel in this mode leaves the view fully transparent.
                Intrinsics.checkNotNullParameter((Object)animation, "animation");
                ((View)this_).setAlpha(0.0F);
                ((ObjectAnimator)this.extra).removeListener(this);
        }
    }
    
    public final void onAnimationEnd(Animator animation) {
        
        Object $this_addAllViews = this.target;
        Object onAnimationEnd = this.extra;
        
        // Each branch removes this listener before anything else, so it fires at most once per
        // attachment.
        switch(this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((AnimatorSet)$this_addAllViews).removeListener(this);
                Function0 onEnd = (Function0)onAnimationEnd;
                // A null callback is allowed and simply skipped.
                if (onEnd != null) {
                    onEnd.invoke();
                }
        
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((AnimatorSet)$this_addAllViews).removeListener(this);
                Function0 onSetEnd = (Function0)onAnimationEnd;
                if (onSetEnd != null) {
                    onSetEnd.invoke();
                }
                
                return;
            // On a normal end the view keeps whatever alpha the animation reached; only the
            // listener is removed.
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((ObjectAnimator)onAnimationEnd).removeListener(this);
        }
    }
}
