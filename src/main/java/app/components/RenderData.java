package app.components;

import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import overlay.OverlayEngine;

/**
 * The key that asks the overlay engine for a 2D element: typeId names the registered kind of
 * element (RenderComponent.register), and subclasses carry what its factory needs.
 */
public class RenderData extends ComponentKey {
    public final long typeId;

    public RenderData(final long typeId) {
        super(OverlayEngine.TYPE_ID);
        this.typeId = typeId;
    }
}
