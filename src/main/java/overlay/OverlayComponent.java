package overlay;

import app.components.Point2;
import app.components.RenderComponent;
import app.geometry.Vec2;
import app.dispatch.Intersection;
import picking.PickComponent;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/**
 * An entity's 2D overlay element (a RenderComponent) as a component of the entity: it follows the
 * screen position given to it, and a released one is neither drawn nor hit.
 */
public final class OverlayComponent extends PickComponent implements Component {
    public final RenderComponent element;
    /** The screen point the element sits at (the element's own anchor, so it moves with it). */
    public final Vec2 position;

    public OverlayComponent(final RenderComponent element) {
        this.element = element;
        this.position = element.anchor;
    }

    /** Places the element at the screen point. */
    public void setPosition(final float x, final float y) {
        element.setPosition(x, y);
    }

    /** The size of the element on the screen. */
    public app.geometry.Vec2 getSize() {
        return element.getSize();
    }

    /** The shape pass of the element (inside the 2D renderer's pass). */
    public void renderScene(final rendering.SpriteDrawer renderer) {
        if (element.isVisible()) element.drawBack(renderer);
    }

    /** The sprite pass of the element (inside the sprite batch). */
    public void renderSprites(final rendering.SpriteDrawer renderer) {
        if (element.isVisible()) element.draw(renderer);
    }

    @Override
    public boolean isReady() {
        return enabled && element.isVisible();
    }

    /** A hit on the element is at distance 0 (it lies over the scene). */
    @Override
    public Intersection pick(final float x, final float y) {
        return element.hitTest(x, y) == Point2.NONE ? Intersection.NONE : new Intersection(0f);
    }

    @Override
    public int getTypeId() {
        return OverlayEngine.TYPE_ID;
    }

    @Override
    public void dispose() {
        element.dispose();
    }

    @Override
    public void activate() {
        element.visible = true;
    }

    @Override
    public void release() {
        element.visible = false;
    }
}
