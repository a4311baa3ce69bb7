package picking;

import app.dispatch.Intersection;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/**
 * A component that can be hit at a screen point (an entity's 2D overlay element); a disabled one
 * is skipped by the 2D pick of its object.
 */
public abstract class PickComponent implements Component {
    public boolean enabled = true;

    /** Whether the component can be hit now. */
    public abstract boolean isReady();

    /** What the screen point hits, or {@link Intersection#NONE}. */
    public abstract Intersection pick(float x, float y);
}
