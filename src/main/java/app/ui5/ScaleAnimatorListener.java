/*
 * Animator listener with two behaviours set by its constructor. Mode 0 follows a scale animation:
 * a cancel resets the view to full scale, and an end starts a scale back to 1 over half the
 * duration, handing the completion callback to an AnimationCleanupListener. Mode 1 follows an
 * animation on a container: when it ends, the container's children are replaced by the view, which
 * then fades in from transparent. Each handled branch first removes this listener from its
 * animator.
 */
package app.ui5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    
    public final View view;
    /**
     * The animator this listener is registered on; both handled end branches detach from it.
     */
    public final ObjectAnimator animator;
    public final int mode;
    /**
     * Total time in milliseconds; each follow-up animation uses half of it.
     */
    public final long duration;
    /**
     * Holds the Function0 completion callback in mode 0 and the ViewGroup in mode 1, cast back on
     * use.
     */
    public final Object container;
    
    public ScaleAnimatorListener(View view, ObjectAnimator animator, long duration, Function0 onComplete) {
        super();
        this.mode = 0;
        this.view = view;
        this.animator = animator;
        this.duration = duration;
        this.container = onComplete;
    }
    
    public ScaleAnimatorListener(ObjectAnimator animator,ViewGroup container, View view) {
        super();
        this.mode = 1;
        this.animator = animator;
        this.container = container;
        this.view = view;
        // With the fixed 200 ms the fade-in lasts 200 / 2 = 100 ms.
        this.duration = 200L;
    }
    
    
    
    public final void onAnimationCancel(Animator animation) {
        
        View view;
        switch(mode) {
            // Resetting both scales to 1 leaves the view at normal size rather than mid-animation.
            case 0:
                Intrinsics.checkNotNullParameter((Object)animation, "animation");
                view = this.view;
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
                animator.removeListener(this);
                break;
            // Mode 1 does nothing on cancel, so the container keeps its current children.
            default:
                super.onAnimationCancel(animation);
        }
    }
    
    public final void onAnimationEnd(Animator $this$addAllViews) {
        
        View view;
        Object container;
        Animator animator;
        long duration;
        switch(mode) {
            case 0:
                Intrinsics.checkNotNullParameter((Object)$this$addAllViews, "animation");
                animator = this.animator;
                // Detaching first keeps this listener from reacting to later runs of the same
                // animator.
                animator.removeListener(this);
                // scales the view back to its normal size in the remaining half of the duration
                ObjectAnimator scaleBack = AnimatorTag.animateTogether(this.view, new PropertyValues(ViewProperty.SCALE_X, new float[] { 1.0F }), new PropertyValues(ViewProperty.SCALE_Y, new float[] { 1.0F })).setDuration(this.duration / (long)2);
                Intrinsics.checkNotNullExpressionValue(scaleBack, "setDuration(...)");
                animator = (Animator)scaleBack;
        
                container = this.container;
                duration = this.duration;
                view = this.view;
                // The completion callback moves to the scale-back listener, so it is not called
                // until the second animation finishes; for a 300 ms duration that is 150 ms later.
                AnimationCleanupListener cleanupListener = new AnimationCleanupListener(view, (ObjectAnimator)scaleBack, (Function0)container);
                animator.addListener(cleanupListener);
                animator.start();
                break;

            case 1:
                Intrinsics.checkNotNullParameter((Object)$this$addAllViews, "animation");
                animator = this.animator;
                animator.removeListener(this);
                view = this.view;
                ViewGroup container1 = (ViewGroup)this.container;
                duration = this.duration;
                // Clearing first leaves the view as the container's only child.
                container1.removeAllViews();
                
                // Throws if the view is null, before it is touched.
                Intrinsics.checkNotNull(view);
                // Alpha is zeroed before adding so the view starts invisible and the fade below
                // starts from 0.
                view.setAlpha(0.0F);
                container1.addView(view);

                
                // Fades from the current alpha, just set to 0, up to 1 over half the duration;
                // integer division means 201 ms gives 100 ms.
                AnimatorTag.animate(view, ViewProperty.ALPHA
                        , view.getAlpha(), 1.0F).setDuration(duration / (long)2).start();
                
        }
        
    }
}
