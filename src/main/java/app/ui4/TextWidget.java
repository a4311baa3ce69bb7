/*
 * Widget that draws a text string followed by a run of dots that fills the remaining padded width,
 * on top of the padded background. measure computes the dots from the fitted size, and drawTopSelf
 * draws the text and dots with the font of the GeneratedFont. measure must therefore run before
 * drawing for the dots to match the current width.
 */
package app.ui4;

import rendering.SpriteDrawer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import app.core.ValueUtils;
import errors.TypeMismatchException;
import fonts.FontProvider;
import app.geometry.Vec2;
import app.render.GeneratedFont;
import app.render.SpriteRenderer;
import view.CatalogRecyclerHost;

public final class TextWidget extends PaddedWidget {
    public final FontProvider font;
    public final String text;
    public String visibleText = "";

    public TextWidget(Widget parent, GeneratedFont font, String text) {
        super(parent);
        this.font = font;
        this.text = text;
        // Attaches this widget and any children once the font and text fields are set.
        attach();
    }

    @Override
    public final void drawSelf(SpriteDrawer renderer) {
        super.drawSelf(renderer);
    }

    @Override
    public final void drawTopSelf(SpriteDrawer renderer) {
        GeneratedFont typedFont = (GeneratedFont)(font);
        typedFont.measureText(text);
        String currentVisibleText = text + visibleText;
        float originX = origin.x;
        // The text starts at the left padding, with its top edge at the widget's top minus
        // paddingY.
        float paddedX = originX + paddingX;
        float originY = origin.y;
        float paddedY = (originY + size.y) - paddingY;
        SpriteRenderer spriteRenderer = (SpriteRenderer)(renderer);
        if (font.getClass() != GeneratedFont.class) {
            throw new TypeMismatchException(SpriteRenderer.class, GeneratedFont.class);
        }
        SpriteBatch batch = spriteRenderer.spriteBatch;
        ((GeneratedFont)(font)).font.draw(batch, currentVisibleText, paddedX, paddedY);
    }

    @Override
    public final void measure() {
        super.measure();

        if (font != null) {
            GeneratedFont typedFont = (GeneratedFont)(font);
            float textWidth = typedFont.measureText(text)[0];
            // Clears the dots so each measure starts from an empty suffix instead of extending the
            // previous one.
            visibleText = "";

            // Appends dots after the text until it fills the padded width.
            while (true) {
                // Example: width 120 with padding 10 leaves 100, and the text takes 70. With dots
                // 5 units wide, the loop stops at six dots, because 30 + 70 is not below 100.
                String currentText = visibleText;
                float[] bounds = typedFont.measureText(currentText);
                if (!(bounds[0] + textWidth < size.x - paddingX * 2.0f)) {
                    break;
                }

                StringBuilder builder = new StringBuilder();
                String existing = visibleText;
                visibleText = ValueUtils.concat(builder, existing, ".");
            }
        }
    }

    @Override
    public final void fitToChildren() {
        super.fitToChildren();
        if (font != null) {
            GeneratedFont typedFont = (GeneratedFont)(font);
            float[] bounds = typedFont.measureText(text);
            // Width grows by 20, matching the 20 added to child x positions, but never falls below
            // the text width. Height adds the text height plus 5. A padded size of 20 by 20 with
            // text of 80 by 12 gives 80 by 37.
            size.x = Math.max(size.x + 20.0f, bounds[0]);
            size.y = bounds[1] + 5.0f + size.y;
        }
    }

    @Override
    public final Vec2 getChildPaddedPosition(int index) {
        Vec2 pos = origin.copy();
        CatalogRecyclerHost child = (CatalogRecyclerHost)(children.get(index));
        pos.add(child.position);
        pos.x += 20.0f + paddingX;
        pos.y += paddingY;
        return pos;
    }

    @Override
    public final Vec2 getChildPosition(int index) {
        return ((CatalogRecyclerHost)(children.get(index))).position;
    }
}
