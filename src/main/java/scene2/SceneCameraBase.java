/*
 * Holds the single scene camera, a ZoomCamera service that every subclass shares as a static.
 * resetCamera makes it an orthographic camera of the device's size with world origin at the screen
 * centre. Subclasses supply the attach, refresh, detach and release steps.
 */
package scene2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import app.support.AppHelpers;

import app.core2.DeviceInfo2;
import app.render.ZoomCamera;

import pipeline.BackgroundDrawer;

public abstract class SceneCameraBase {
    /**
     * Static initialisation fetches the service when the class first loads, so the service must be
     * available by then.
     */
    public static final ZoomCamera sceneCamera =
            (ZoomCamera) AppHelpers.gameService(ZoomCamera.class);

    public static void resetCamera() {
        DeviceInfo2 injectedMethods = AppHelpers.currentDevice();
        // The local names are swapped: std_height holds the width and std_width the height, and
        // they are passed in that order, so the viewport is width by height.
        final float std_height = injectedMethods.getWidth();
        final float std_width = injectedMethods.getHeight();
        ((OrthographicCamera) sceneCamera.camera).setToOrtho(false, std_height, std_width);
        // setToOrtho centres the camera at half the viewport; for a 1080 × 1920 screen that is
        // (540, 960), and translating by (-540, -960) moves it to (0, 0).
        sceneCamera.translate(
                -(injectedMethods.getWidth()/2),
                -(injectedMethods.getHeight()/2));
        sceneCamera.update();
    }

    abstract public void attach();

    abstract public void refresh();

    abstract public void detach();

    abstract public void release();

    /** Draws this background for the frame; the base draws nothing. */
    public void drawBackground(BackgroundDrawer renderer) {
    }

}
