package labels;

import app.render.GeneratedFont;
import app.ui4.Widget;

/** A text label placed at a given point of its layout. */
public final class Label extends StatLabel {
    public Label(final Widget parent, final GeneratedFont font) {
        super(parent, font);
    }

    /** Places the label at (x, y) in its layout. */
    public void setBounds(final float x, final float y) {
        setPosition(x, y);
    }
}
