package picking;

import overlay.OverlayEngine;

/** The component type ids of the pickable components: the 2D overlay elements. */
public final class PickComponentKeys {
    public static final int PICK = OverlayEngine.TYPE_ID;

    private PickComponentKeys() {
    }
}
