/*
 * Sets the shared scene camera's up vector from the device orientation, the input rotation and
 * whether the SceneRenderer has loaded, then updates the camera.
 */
package scene2;

import com.badlogic.gdx.Gdx;
import app.support.AppHelpers;

import app.core2.DeviceInfo2;
import app.scene2.SceneRenderer;

import platform.Orientation;

import pipeline.BackgroundDrawer;

public abstract class CameraOrientationAdjuster extends SceneCameraBase {

    public void adjustUpVector(BackgroundDrawer layout) {
        DeviceInfo2 renderer = AppHelpers.currentDevice();
        // In portrait the camera flips at rotation 180 once loaded, or 270 before; in landscape it
        // is the other way round. For example, landscape, loaded, rotation 270 gives up (0, -1,
        // 0), while the same case at rotation 180 gives (0, 1, 0).
        if ((renderer.getOrientation() == Orientation.Portrait && ((
                SceneRenderer.getInstance().loaded &&Gdx.input
                        .getRotation() == (180))
                        || (!SceneRenderer.getInstance().loaded &&Gdx.input
                        .getRotation() == (270))
        ))

                || (renderer.getOrientation() == Orientation.Landscape && ((
                SceneRenderer
                        .getInstance().loaded &&Gdx.input.getRotation() == (270))
                        || (!SceneRenderer.getInstance().loaded &&Gdx.input.getRotation() == (180))))) {

            SceneCameraBase.sceneCamera.setUp(0, -1, 0);
        } else {
            SceneCameraBase.sceneCamera.setUp(0, 1, 0);
        }

        SceneCameraBase.sceneCamera.update();
    }
}
