package layouts;

import app.ui4.PaddedWidget;
import app.ui4.Widget;

/**
 * Holds labels at the positions given to them (no padding of its own); count is how many labels
 * it is made for.
 */
public final class LabelLayout extends PaddedWidget {
    public final int count;

    public LabelLayout(final Widget parent, final int count) {
        super(parent);
        this.count = count;
        this.paddingX = 0.0f;
        this.paddingY = 0.0f;
    }
}
