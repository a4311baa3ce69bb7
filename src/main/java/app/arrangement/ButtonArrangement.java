package app.arrangement;

import app.geometry.Vec2;
import app.ui4.PaddedWidget;
import app.ui4.Widget;
import collection.InnerArrayIterator;
import rendering.SpriteDrawer;
import view.CatalogRecyclerHost;

/**
 * Lays the buttons of a toolbar out inside its padded widget: in a row (HORIZONTAL, the default),
 * in a column (VERTICAL) or on a half circle (CIRCLE_ARC); it draws nothing of its own.
 */
public final class ButtonArrangement extends Widget {
    public static final int CIRCLE_ARC = 0;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    /** Space between two buttons, in pixels. */
    public static final float SPACING = 10.0f;

    public final int orientation;

    public ButtonArrangement(final PaddedWidget parent) {
        this(parent, HORIZONTAL);
    }

    public ButtonArrangement(final PaddedWidget parent, final int orientation) {
        super(parent);
        this.orientation = orientation;
    }

    @Override
    public void measure() {
        // The parent attaches this widget while it is being built, before its children list exists.
        if (children == null) {
            super.measure();
            return;
        }
        final int count = children.size;
        float offset = 0.0f;
        float largest = 0.0f;
        for (InnerArrayIterator it = children.iterator(); it.hasNext(); ) {
            largest = Math.max(largest, ((CatalogRecyclerHost) it.next()).size.x);
        }
        // The arc's radius keeps neighbouring buttons apart.
        final float radius = count > 1 ? (largest + SPACING) * count / (float) Math.PI : 0.0f;
        for (int i = 0; i < count; i++) {
            final CatalogRecyclerHost child = (CatalogRecyclerHost) children.get(i);
            switch (orientation) {
                case VERTICAL:
                    child.position.set(0.0f, offset);
                    offset += child.size.y + SPACING;
                    break;
                case CIRCLE_ARC: {
                    final double angle = count > 1 ? Math.PI * i / (count - 1) : Math.PI / 2;
                    child.position.set(radius - (float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)));
                    break;
                }
                default:
                    child.position.set(offset, 0.0f);
                    offset += child.size.x + SPACING;
                    break;
            }
        }
        super.measure();
    }

    /** Places this widget, then its buttons from its new origin. */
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
