package app.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Wraps a camera expected to be an OrthographicCamera; getZoom throws ClassCastException for any
 * other type.
 */
public final class ZoomCamera extends CameraWrapper {
    public final float getZoom() {
        return ((OrthographicCamera) this.camera).zoom;
    }

    public ZoomCamera(Camera camera) {
        super(camera);
    }

    /** Puts the camera back in the middle of its viewport, the stage's own view. */
    public final void reset() {
        this.camera.position.set(this.camera.viewportWidth / 2f, this.camera.viewportHeight / 2f, 0f);
        this.camera.update();
    }
}
