package app.tools;

import app.geometry.Vec2;
import app.render.ZoomCamera;

/**
 * The view of the picture editor: the size of the picture as shown on the screen (fitted in the
 * stage) and its top-left corner there (y downwards), the size of the picture being edited (set when
 * a picture is loaded), and how near a touch must fall to a point of the path to pick it, in picture
 * units for the current zoom.
 */
public final class ViewState {
    /** Touch tolerance on the screen, in pixels. */
    public static final float TOUCH_SIZE = 40f;

    public final Vec2 screenSize = new Vec2();
    public final Vec2 offset = new Vec2();
    public final Vec2 viewSize = new Vec2();
    public float touchRadius = TOUCH_SIZE;

    /** Takes the zoom of the camera: the touch tolerance keeps the same size on the screen. */
    public void apply(final ZoomCamera camera) {
        final float scale = screenSize.x > 0f && viewSize.x > 0f ? viewSize.x / screenSize.x : 1f;
        this.touchRadius = TOUCH_SIZE * camera.getZoom() * scale;
    }
}
