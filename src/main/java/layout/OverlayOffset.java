package layout;

import app.geometry.Vec2;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/**
 * The screen placement of an entity's 2D overlay (its top-left corner, in screen pixels), as a
 * component of the entity.
 */
public abstract class OverlayOffset implements Component {
    public final Vec2 offset = new Vec2();

    public void setOffset(final float x, final float y) {
        offset.x = x;
        offset.y = y;
    }

    @Override
    public int getTypeId() {
        return OverlayKeys.KEY;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void release() {
    }
}
