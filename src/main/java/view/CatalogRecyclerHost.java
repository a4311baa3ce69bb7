package view;

import app.components.ComponentCache;
import app.geometry.Vec2;
import app.ui4.Widget;
import rendering.SpriteDrawer;

/**
 * An element of a 2D widget tree drawn over the scene: its size, its position in its parent and
 * its origin on the screen (the parent's padded position for it, or its own position at the root).
 * A child joins its parent's children when it is built.
 */
public abstract class CatalogRecyclerHost {
    public final Widget parent;
    public final Vec2 size = new Vec2();
    public final Vec2 position = new Vec2();
    public final Vec2 origin = new Vec2();

    public CatalogRecyclerHost(Widget parent) {
        this.parent = parent;
        if (parent != null) {
            parent.addChild(this);
        }
    }

    /** Moves the element in its parent (on the screen at the root) and lays its subtree out again. */
    public void setPosition(float x, float y) {
        position.set(x, y);
        attach();
    }

    /** Whether the screen point falls on the element. */
    public boolean handleTouch(float x, float y) {
        return x >= origin.x && x <= origin.x + size.x && y >= origin.y && y <= origin.y + size.y;
    }

    /** Takes the frame's input; a plain element takes none. */
    public void handleInput(ComponentCache cache) {
    }

    public void draw(SpriteDrawer renderer) {
        drawSelf(renderer);
    }

    public void drawTop(SpriteDrawer renderer) {
        drawTopSelf(renderer);
    }

    /** Takes its place in the tree: its size, then its origin. */
    public void attach() {
        measure();
        layout();
    }

    /** Sizes the element; a plain element keeps the size it was given. */
    public void measure() {
    }

    /** Places the element on the screen from its parent's origin. */
    public void layout() {
        if (parent == null) {
            origin.set(position);
        } else {
            origin.set(parent.getChildPaddedPosition(parent.children.indexOf(this)));
        }
    }

    /** Draws the element's background pass. */
    public abstract void drawSelf(SpriteDrawer renderer);

    /** Draws the element's pass over the others (text). */
    public abstract void drawTopSelf(SpriteDrawer renderer);
}
