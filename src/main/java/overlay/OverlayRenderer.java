package overlay;

import drawing.DrawingSystem;

/** The component type of the images drawn over the scene (the drawing engine's). */
public final class OverlayRenderer {
    public static final int imageKey = DrawingSystem.TYPE_ID;

    private OverlayRenderer() {
    }
}
