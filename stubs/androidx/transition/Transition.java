// Stand-in for androidx.transition.Transition (androidx.transition, not served): runs on the
// framework's android.transition.Transition that it wraps.
package androidx.transition;

import android.animation.TimeInterpolator;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Every setting and listener goes to a wrapped framework transition, which does the animating,
 * where the real androidx class runs its own engine; its constructor is package-private and there
 * are no capture methods, so it cannot be subclassed outside this package as the real one is.
 */
public abstract class Transition {
    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }

    final android.transition.Transition platform;
    private final Map<TransitionListener, android.transition.Transition.TransitionListener> listeners = new HashMap<>();

    Transition(android.transition.Transition platform) {
        this.platform = platform;
    }

    public Transition setDuration(long duration) {
        platform.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return platform.getDuration();
    }

    public Transition setStartDelay(long startDelay) {
        platform.setStartDelay(startDelay);
        return this;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        platform.setInterpolator(interpolator);
        return this;
    }

    public Transition addTarget(View target) {
        platform.addTarget(target);
        return this;
    }

    public Transition addTarget(int targetId) {
        platform.addTarget(targetId);
        return this;
    }

    public Transition addListener(TransitionListener listener) {
        final Transition self = this;
        android.transition.Transition.TransitionListener bridge = new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(android.transition.Transition transition) {
                listener.onTransitionStart(self);
            }

            @Override
            public void onTransitionEnd(android.transition.Transition transition) {
                listener.onTransitionEnd(self);
            }

            @Override
            public void onTransitionCancel(android.transition.Transition transition) {
                listener.onTransitionCancel(self);
            }

            @Override
            public void onTransitionPause(android.transition.Transition transition) {
                listener.onTransitionPause(self);
            }

            @Override
            public void onTransitionResume(android.transition.Transition transition) {
                listener.onTransitionResume(self);
            }
        };
        listeners.put(listener, bridge);
        platform.addListener(bridge);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        android.transition.Transition.TransitionListener bridge = listeners.remove(listener);
        if (bridge != null) {
            platform.removeListener(bridge);
        }
        return this;
    }
}
