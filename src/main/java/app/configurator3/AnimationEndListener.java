/*
 * Animator listener that waits for an animation to finish, then has ConfiguratorButtons
 * reconfigure the layouts of one button container for a given 3D mode, and then invokes a stored
 * callback. The host, container, mode and callback are all fixed at construction.
 */
package app.configurator3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final ConfiguratorButtons host;
    public final TalrerelButtonContainer buttonContainer;
    public final Mode3d mode;
    public final Function0 callback;

    public AnimationEndListener(ConfiguratorButtons configuratorButtons, TalrerelButtonContainer talrerelButtonContainer, Mode3d mode, AnimationEndCallback animationEndCallback) {
        this.host = configuratorButtons;
        this.buttonContainer = talrerelButtonContainer;
        this.mode = mode;
        this.callback = animationEndCallback;
    }

    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // The layouts are reconfigured before the callback runs, so the callback sees the
        // container already arranged for the mode.
        ConfiguratorButtons.reconfigureLayouts(this.host, this.buttonContainer, this.mode);
        this.callback.invoke();
    }
}
