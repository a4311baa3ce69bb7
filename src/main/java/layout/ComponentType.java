package layout;

import overlay.OverlayEngine;

/**
 * Component types of the 2D layout: LAYOUT is an entity's overlay element placed on the screen
 * (overlay.OverlayComponent, which takes the screen position).
 */
public final class ComponentType {
    public static final int LAYOUT = OverlayEngine.TYPE_ID;

    private ComponentType() {
    }
}
