package layout;

import overlay.OverlayStateEngine;

/** The component type of an overlay's placement and shown texture (texture.OverlayState). */
public final class OverlayKeys {
    public static final int KEY = OverlayStateEngine.TYPE_ID;

    private OverlayKeys() {
    }
}
