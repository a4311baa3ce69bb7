// Stand-in for androidx.transition.AutoTransition (androidx.transition, not served): fade out, move
// and resize, fade in, one after the other.
package androidx.transition;

public class AutoTransition extends TransitionSet {
    public AutoTransition() {
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT)).addTransition(new ChangeBounds()).addTransition(new Fade(Fade.IN));
    }
}
