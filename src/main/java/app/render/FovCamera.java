/*
 * Exposes a perspective camera's field of view through FovAdjustable.
 */
package app.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import camera.FovAdjustable;

public final class FovCamera extends CameraWrapper implements FovAdjustable {
    /**
     * The cast runs on every call, so the wrapped camera must be a PerspectiveCamera.
     */
    public final void setFieldOfView(float f) {
        ((PerspectiveCamera) this.camera).fieldOfView = f;
    }

    public FovCamera(Camera camera) {
        super(camera);
    }
}
