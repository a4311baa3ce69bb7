package layout;

import app.geometry.Vec2;
import app.ui4.Widget;
import rendering.SpriteDrawer;
import view.CatalogRecyclerHost;

/**
 * Stacks its children from the top down, the first on top, with spacing between two of them; it
 * draws nothing of its own.
 */
public final class ColumnLayout extends Widget {
    public final float spacing;

    public ColumnLayout(final Widget parent, final float spacing) {
        super(parent);
        this.spacing = spacing;
    }

    @Override
    public void measure() {
        // The parent attaches this widget while it is being built, before its children list exists.
        if (children == null) {
            super.measure();
            return;
        }
        float height = 0.0f;
        for (int i = 0; i < children.size; i++) {
            height += ((CatalogRecyclerHost) children.get(i)).size.y + (i > 0 ? spacing : 0.0f);
        }
        // The y axis points up: the first child sits at the top of the column.
        float top = height;
        for (int i = 0; i < children.size; i++) {
            final CatalogRecyclerHost child = (CatalogRecyclerHost) children.get(i);
            top -= child.size.y;
            child.position.set(0.0f, top);
            top -= spacing;
        }
        super.measure();
    }

    /** Places this column, then its children from its new origin. */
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
