package panels;

import app.components.Point2;
import app.components.RenderComponent;
import app.geometry.Vec2;
import app.ui4.Widget;
import rendering.SpriteDrawer;

/**
 * The overlay element that shows a widget tree: the shape pass draws the widgets' backgrounds, the
 * sprite pass their texts; it is hit over the root widget's rectangle.
 */
public final class WidgetPanel extends RenderComponent {
    public final Widget widget;

    public WidgetPanel(final Widget widget) {
        this.widget = widget;
    }

    /** Moves the root widget, and so the whole tree, to the screen point. */
    @Override
    public void setPosition(final float x, final float y) {
        super.setPosition(x, y);
        widget.setPosition(x, y);
        // The children take their places from the moved root.
        widget.attach();
    }

    @Override
    public Vec2 getSize() {
        return widget.size;
    }

    @Override
    public Point2 hitTest(final float x, final float y) {
        final Vec2 origin = widget.origin;
        final Vec2 size = widget.size;
        if (visible && x >= origin.x && x <= origin.x + size.x && y >= origin.y && y <= origin.y + size.y) {
            return new Point2(x, y);
        }
        return Point2.NONE;
    }

    @Override
    public void drawBack(final SpriteDrawer renderer) {
        widget.draw(renderer);
    }

    @Override
    public void draw(final SpriteDrawer renderer) {
        widget.drawTop(renderer);
    }

    /** The widgets hold nothing to free. */
    @Override
    public void dispose() {
    }
}
