// Stand-in for androidx.transition.Fade (androidx.transition, not served): the framework's Fade.
package androidx.transition;

public class Fade extends Transition {
    public static final int IN = android.transition.Fade.IN;
    public static final int OUT = android.transition.Fade.OUT;

    public Fade() {
        super(new android.transition.Fade());
    }

    public Fade(int fadingMode) {
        super(new android.transition.Fade(fadingMode));
    }
}
