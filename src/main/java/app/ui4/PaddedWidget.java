/*
 * Widget that paints a solid colored rectangle behind its children and reserves paddingX and
 * paddingY on each side. When fitting, the extent of the children grows by twice the padding.
 * Child positions are offset by the padding so the children land inside that border.
 */
package app.ui4;

import rendering.SpriteDrawer;
import app.geometry.Color2;
import app.geometry.Vec2;
import app.render.SpriteRenderer;
import view.CatalogRecyclerHost;

public class PaddedWidget extends Widget {
    public final Color2 color = new Color2();
    public float paddingX = 10.0f;
    public float paddingY = 10.0f;

    public PaddedWidget(Widget parent) {
        super(parent);
    }

    @Override
    public void drawSelf(SpriteDrawer renderer) {
        // Skips drawing when either dimension is zero. The renderer must be a SpriteRenderer, or
        // the cast fails.
        if (size.x != 0.0f && size.y != 0.0f) {
            ((SpriteRenderer)(renderer)).setColor(
                    color.red,
                    color.green,
                    color.blue,
                    color.alpha
            );
            ((SpriteRenderer)(renderer)).shapeRenderer.rect(
                    origin.x,
                    origin.y,
                    size.x,
                    size.y
            );
        }
    }

    @Override
    public void drawTopSelf(SpriteDrawer renderer) {
    }

    @Override
    public void fitToChildren() {
        super.fitToChildren();
        // Padding applies on both sides: children spanning 100 by 40 with the default padding of
        // 10 give 120 by 60.
        float paddingXSum = paddingX * 2.0f;
        float paddingYSum = paddingY * 2.0f;
        size.x = size.x + paddingXSum;
        size.y = size.y + paddingYSum;
    }

    @Override
    public final Vec2 getChildSize(int index) {
        return ((CatalogRecyclerHost)(children.get(index))).size;
    }

    @Override
    public Vec2 getChildPaddedPosition(int index) {
        // Gives the absolute child position: the widget origin plus the child's own position plus
        // the padding.
        Vec2 pos = origin.copy();
        CatalogRecyclerHost child = (CatalogRecyclerHost)(children.get(index));
        pos.add(child.position);
        pos.x += paddingX;
        pos.y += paddingY;
        return pos;
    }

    @Override
    public Vec2 getChildPosition(int index) {
        return ((CatalogRecyclerHost)(children.get(index))).position;
    }
}
