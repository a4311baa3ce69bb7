package systems;

import overlay.OverlayEngine;

/** Component type ids of the scene's systems: the overlay elements (captions, markers). */
public final class ComponentKeys {
    public static final int OVERLAY = OverlayEngine.TYPE_ID;

    private ComponentKeys() {
    }
}
