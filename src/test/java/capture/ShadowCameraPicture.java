package capture;

import android.hardware.Camera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the device's camera (android.hardware.Camera, which Robolectric's ShadowCamera plays
 * with no camera and empty pictures): the device has one back camera that reports its focal length
 * and view angles, and a picture it takes is the image file named by the system property
 * "camera.picture", as for the barcode screen's camera; with no picture, no data comes.
 */
@Implements(Camera.class)
public class ShadowCameraPicture extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
    }

    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("focal-length", "4.0");
        parameters.set("horizontal-view-angle", "60.0");
        parameters.set("vertical-view-angle", "47.0");
        return parameters;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        String path = System.getProperty("camera.picture");
        if (jpeg == null || path == null || !new File(path).isFile()) return;
        try {
            jpeg.onPictureTaken(Files.readAllBytes(new File(path).toPath()), camera);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
