package app.buttonbar;

import app.buttons.Button;
import app.dispatch.Intersection;

/** A screen point that fell on a button of a bar (distance 0: the bar lies over the scene). */
public final class ButtonHit extends Intersection {
    public final Button button;

    public ButtonHit(final Button button) {
        super(0f);
        this.button = button;
    }
}
