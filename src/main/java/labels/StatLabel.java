package labels;

import app.render.GeneratedFont;
import app.render.SpriteRenderer;
import app.ui4.PaddedWidget;
import app.ui4.Widget;
import rendering.SpriteDrawer;

/**
 * A line of text in a widget tree whose text changes (the values of the statistics overlay): it
 * sizes itself to the text plus its padding and draws the text in the sprite pass.
 */
public class StatLabel extends PaddedWidget {
    public final GeneratedFont font;
    public String text;

    public StatLabel(final Widget parent, final GeneratedFont font, final String text) {
        super(parent);
        this.font = font;
        this.text = text;
        attach();
    }

    /** An empty label, filled later through setText. */
    public StatLabel(final Widget parent, final GeneratedFont font) {
        this(parent, font, "");
    }

    /** Shows the new text; the whole widget tree is laid out again around it. */
    public void setText(final String text) {
        this.text = text;
        Widget root = this;
        while (root.parent != null) root = root.parent;
        root.attach();
    }

    @Override
    public void fitToChildren() {
        super.fitToChildren();
        // The parent may attach this label before its font and text are set.
        if (font != null && text != null) {
            final float[] bounds = font.measureText(text);
            size.x += bounds[0];
            size.y += bounds[1];
        }
    }

    @Override
    public void drawTopSelf(final SpriteDrawer renderer) {
        if (font == null || text == null) return;
        // Drawn from the top edge down, inside the padding.
        font.font.draw(((SpriteRenderer) renderer).spriteBatch, text, origin.x + paddingX, origin.y + size.y - paddingY);
    }
}
