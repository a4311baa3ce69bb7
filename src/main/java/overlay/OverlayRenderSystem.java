package overlay;

/** The engine that draws the 2D elements over the scene: the overlay engine. */
public final class OverlayRenderSystem {
    public static final int TYPE_ID = OverlayEngine.TYPE_ID;

    private OverlayRenderSystem() {
    }
}
