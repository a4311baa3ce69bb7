package overlay;

import app.components.Point2;
import app.components.RenderComponent;
import app.dispatch.Intersection;
import picking.PickComponent;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/**
 * An entity's 2D overlay element (a RenderComponent) as a component of the entity: it follows the
 * screen position given to it, and a released one is neither drawn nor hit.
 */
public final class OverlayComponent extends PickComponent implements Component {
    public final RenderComponent element;

    public OverlayComponent(final RenderComponent element) {
        this.element = element;
    }

    /** Places the element at the screen point. */
    public void setPosition(final float x, final float y) {
        element.setPosition(x, y);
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
