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
}
