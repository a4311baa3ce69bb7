// Stand-in for androidx.transition.ChangeBounds (androidx.transition, not served): the framework's
// ChangeBounds.
package androidx.transition;

public class ChangeBounds extends Transition {
    public ChangeBounds() {
        super(new android.transition.ChangeBounds());
    }
}
