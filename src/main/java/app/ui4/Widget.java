/*
 * Base class for a tree of widgets whose children are kept in an InnerArray. Drawing runs in two
 * passes, draw and then drawTop, and in each pass a widget paints itself before recursing into its
 * children, so children paint after their parent. refresh measures and lays out a widget, then
 * repeats on its parent up to the root, so each ancestor refits around the new size. Touch and
 * input handling do nothing here.
 */
package app.ui4;

import rendering.SpriteDrawer;
import collection.InnerArray;
import collection.InnerArrayIterator;
import app.components.ComponentCache;
import app.geometry.Vec2;
import view.CatalogRecyclerHost;

public abstract class Widget extends CatalogRecyclerHost {
    public final InnerArray children = new InnerArray();

    public Widget(Widget parent) {
        super(parent);
    }

    public void refresh() {
        measure();
        layout();
        // Walks upward, so each ancestor is measured after the child that changed.
        if (parent != null) parent.refresh();
    }

    @Override
    public final boolean handleTouch(float mouseX, float mouseY) {
        return false;
    }

    @Override
    public final void handleInput(ComponentCache cache) {
    }

    @Override
    public final void draw(SpriteDrawer renderer) {
        drawSelf(renderer);

        for (InnerArrayIterator iterator = children.iterator(); iterator.hasNext(); ) {
            ((CatalogRecyclerHost)(iterator.next())).draw(renderer);
        }
    }

    @Override
    public final void drawTop(SpriteDrawer renderer) {
        drawTopSelf(renderer);

        for (InnerArrayIterator iterator = children.iterator(); iterator.hasNext(); ) {
            ((CatalogRecyclerHost)(iterator.next())).drawTop(renderer);
        }
    }

    @Override
    public final void attach() {
        super.attach();

        if (children != null && !children.isEmpty()) {
            for (InnerArrayIterator iterator = children.iterator(); iterator.hasNext(); ) {
                ((CatalogRecyclerHost)(iterator.next())).attach();
            }
        }
    }

    @Override
    public void measure() {
        fitToChildren();
        super.measure();
    }

    public void addChild(CatalogRecyclerHost child) {
        children.add(child);
        // Each addition attaches this widget again along with every child, including children
        // added earlier.
        attach();
    }

    // Grows the size to enclose every child placed at its position.
    public void fitToChildren() {
        // Resetting to zero makes the result depend only on the current children and keeps the
        // size from going negative, so no children leaves 0 by 0. Children at (0,0) sized 50 by 20
        // and at (0,25) sized 40 by 20 give 50 by 45.
        size.set(0.0f, 0.0f);

        if (children != null && !children.isEmpty()) {
            for (InnerArrayIterator iterator = children.iterator(); iterator.hasNext(); ) {
                CatalogRecyclerHost child = (CatalogRecyclerHost)(iterator.next());
                Vec2 childSize = child.size.copy();
                childSize.add(child.position);
                float maxX = Math.max(size.x, childSize.x);
                float maxY = Math.max(size.y, childSize.y);
                size.x = maxX;
                size.y = maxY;
            }
        }
    }

    public abstract Vec2 getChildSize(int index);

    public abstract Vec2 getChildPaddedPosition(int index);

    public abstract Vec2 getChildPosition(int index);
}
