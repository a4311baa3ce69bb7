package layout;

import app.geometry.Vec2;
import app.ui4.Widget;
import rendering.SpriteDrawer;
import view.CatalogRecyclerHost;

/**
 * Lines its children up from left to right, bottoms aligned; it draws nothing of its own.
 */
public final class RowLayout extends Widget {

    public RowLayout(final Widget parent) {
        super(parent);
    }

    @Override
    public void measure() {
        // The parent attaches this widget while it is being built, before its children list exists.
        if (children == null) {
            super.measure();
            return;
        }
        float left = 0.0f;
        for (int i = 0; i < children.size; i++) {
            final CatalogRecyclerHost child = (CatalogRecyclerHost) children.get(i);
            child.position.set(left, 0.0f);
            left += child.size.x;
        }
        super.measure();
    }

    /** Places this row, then its children from its new origin. */
    @Override
    public void layout() {
        super.layout();
        if (children == null) return;
        for (int i = 0; i < children.size; i++) {
            ((CatalogRecyclerHost) children.get(i)).layout();
        }
    }

    @Override
    public Vec2 getChildSize(final int index) {
        return ((CatalogRecyclerHost) children.get(index)).size;
    }

    @Override
    public Vec2 getChildPaddedPosition(final int index) {
        return origin.copy().add(((CatalogRecyclerHost) children.get(index)).position);
    }

    @Override
    public Vec2 getChildPosition(final int index) {
        return ((CatalogRecyclerHost) children.get(index)).position;
    }

    @Override
    public void drawSelf(final SpriteDrawer renderer) {
    }

    @Override
    public void drawTopSelf(final SpriteDrawer renderer) {
    }
}
