package app.camera

import android.hardware.Camera
import com.talrerel.osmose.android.activities.fragments.camera._CameraFragmentBase
import java.io.File

/** Writes the JPEG data of a taken picture to [target], then restarts the preview. */
@Suppress("DEPRECATION")
class PictureSaver(
    private val fragment: _CameraFragmentBase,
    private val target: File,
) : Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        if (data != null) {
            target.parentFile?.mkdirs()
            target.writeBytes(data)
        }
        // takePicture stops the preview; it is restarted so the user can take another one.
        camera?.startPreview()
        if (data != null) fragment.onPhotoCaptured(target)
    }
}
