package app.components;

import app.geometry.Vec2;
import collection.InnerArray;
import rendering.SpriteDrawer;

/**
 * A 2D element drawn over the 3D scene for its entity (a point marker, a label): it sits at a
 * screen position (its anchor), has a size and a hit area, and draws a shape pass (drawBack) and a
 * sprite pass (draw). Each kind of element registers its factory once under a name; the overlay
 * engine builds the element of a RenderData key through the factory of the key's type and attaches
 * it to the entity inside an OverlayComponent.
 */
public abstract class RenderComponent {
    private static final InnerArray<String> names = new InnerArray<>();
    private static final InnerArray<RenderFactory> factories = new InnerArray<>();

    /** The screen point the element is placed at. */
    public final Vec2 anchor = new Vec2();
    /** A released element stays attached but is neither drawn nor hit. */
    public boolean visible = true;

    /** Registers the factory of one kind of element; the returned type id is what its RenderData carries. */
    public static synchronized long register(final String name, final RenderFactory factory) {
        names.add(name);
        factories.add(factory);
        return factories.size - 1;
    }

    /** The factory registered under the type id. */
    public static synchronized RenderFactory factoryOf(final long typeId) {
        if (typeId < 0 || typeId >= factories.size) {
            throw new IllegalArgumentException("No overlay element registered with type " + typeId);
        }
        return factories.get((int) typeId);
    }

    public boolean isVisible() {
        return visible;
    }

    /** Moves the element's anchor to the screen point. */
    public void setPosition(final float x, final float y) {
        anchor.x = x;
        anchor.y = y;
    }

    public abstract Vec2 getSize();

    /** The point hit at the screen position, or {@link Point2#NONE}. */
    public abstract Point2 hitTest(float x, float y);

    /** Shape pass (drawn through the renderer's shape renderer). */
    public abstract void drawBack(SpriteDrawer renderer);

    /** Sprite pass (drawn inside the renderer's sprite batch). */
    public abstract void draw(SpriteDrawer renderer);

    /** Frees what the element holds once its entity drops it. */
    public abstract void dispose();
}
