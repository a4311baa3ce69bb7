package app.buttonbar;

import app.components.Point2;
import app.components.RenderComponent;
import app.geometry.Vec2;
import app.ui4.Widget;
import rendering.SpriteDrawer;

/**
 * The overlay element of a bar of buttons: it draws the bar's current widget tree (the one its
 * buttons belong to, so a rebuilt bar shows at once) and is hit over that tree's rectangle.
 */
public final class ButtonBarPanel extends RenderComponent {
    public final ButtonLayout layout;

    public ButtonBarPanel(final ButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void setPosition(final float x, final float y) {
        super.setPosition(x, y);
        layout.setPosition(x, y);
    }

    @Override
    public Vec2 getSize() {
        return layout.getSize();
    }

    @Override
    public Point2 hitTest(final float x, final float y) {
        final Widget widget = layout.currentWidget();
        if (visible && widget.handleTouch(x, y)) {
            return new Point2(x, y);
        }
        return Point2.NONE;
    }

    @Override
    public void drawBack(final SpriteDrawer renderer) {
        layout.currentWidget().draw(renderer);
    }

    @Override
    public void draw(final SpriteDrawer renderer) {
        layout.currentWidget().drawTop(renderer);
    }

    @Override
    public void dispose() {
    }
}
