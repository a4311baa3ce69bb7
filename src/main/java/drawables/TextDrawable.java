package drawables;

import app.render.GeneratedFont;
import app.render.SpriteRenderer;
import app.ui4.PaddedWidget;
import app.ui4.Widget;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import fonts.FontProvider;
import rendering.SpriteDrawer;

/**
 * A text in a widget tree drawn with its font's colour at an opacity (a dimension label fades in
 * and out through it); it sizes itself to the text plus its padding.
 */
public final class TextDrawable extends PaddedWidget {
    public final FontProvider font;
    public String text = "";
    /** 0 hides the text, 1 draws it in its font's colour. */
    public float opacity = 1.0f;

    public TextDrawable(final Widget parent, final FontProvider font) {
        super(parent);
        this.font = font;
        attach();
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
        // The parent attaches this widget before its font is set.
        if (font != null && text != null) {
            final float[] bounds = ((GeneratedFont) font).measureText(text);
            size.x += bounds[0];
            size.y += bounds[1];
        }
    }

    @Override
    public void drawTopSelf(final SpriteDrawer renderer) {
        if (font == null || text == null || opacity <= 0.0f) return;
        final BitmapFont bitmapFont = ((GeneratedFont) font).font;
        final Color color = bitmapFont.getColor();
        final float alpha = color.a;
        // The font keeps its own colour: only its alpha is scaled for this draw.
        bitmapFont.setColor(color.r, color.g, color.b, alpha * opacity);
        bitmapFont.draw(((SpriteRenderer) renderer).spriteBatch, text, origin.x + paddingX, origin.y + size.y - paddingY);
        bitmapFont.setColor(color.r, color.g, color.b, alpha);
    }
}
