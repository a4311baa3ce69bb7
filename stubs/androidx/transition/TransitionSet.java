// Stand-in for androidx.transition.TransitionSet (androidx.transition, not served): the framework's
// TransitionSet.
package androidx.transition;

import java.util.ArrayList;
import java.util.List;

/**
 * getTransitionCount and getTransitionAt read only the local list, which holds just what went
 * through addTransition.
 */
public class TransitionSet extends Transition {
    public static final int ORDERING_TOGETHER = 0;
    public static final int ORDERING_SEQUENTIAL = 1;

    private final List<Transition> transitions = new ArrayList<>();

    public TransitionSet() {
        super(new android.transition.TransitionSet());
    }

    private android.transition.TransitionSet set() {
        return (android.transition.TransitionSet) platform;
    }

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        set().addTransition(transition.platform);
        return this;
    }

    public TransitionSet setOrdering(int ordering) {
        set().setOrdering(ordering);
        return this;
    }

    public int getOrdering() {
        return set().getOrdering();
    }

    public int getTransitionCount() {
        return transitions.size();
    }

    public Transition getTransitionAt(int index) {
        return transitions.get(index);
    }
}
