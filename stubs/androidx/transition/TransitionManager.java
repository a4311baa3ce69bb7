// Stand-in for androidx.transition.TransitionManager (androidx.transition, not served): the
// framework's TransitionManager.
package androidx.transition;

import android.view.ViewGroup;

/**
 * Each call is handed to the framework's TransitionManager with the wrapped framework transition.
 */
public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot);
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.platform);
    }

    public static void endTransitions(ViewGroup sceneRoot) {
        android.transition.TransitionManager.endTransitions(sceneRoot);
    }
}
