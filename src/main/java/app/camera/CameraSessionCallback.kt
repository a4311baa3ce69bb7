package app.camera

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import app.context.AppContext
import app.message.ErrorListener
import com.talrerel.osmose.android.activities.fragments.camera.CameraFragmentV21
import com.talrerel.osmose.android.monsieurmeuble.R
import errors.ErrorReport
import errors.handle

/**
 * Starts the repeating preview request once the capture session is configured.
 * [sessionKind] tells how the session was created: 1 with a SessionConfiguration (API 28 and up),
 * 0 with the list of surfaces.
 */
class CameraSessionCallback(
    private val fragment: CameraFragmentV21,
    val sessionKind: Int,
) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        // The camera may have been closed while the session was being configured.
        if (fragment.camera == null) return
        fragment.captureSession = session
        val builder = fragment.captureRequestBuilder ?: return
        try {
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            session.setRepeatingRequest(builder.build(), null, null)
        } catch (e: CameraAccessException) {
            report(e)
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        report(IllegalStateException("Camera capture session configuration failed"))
    }

    private fun report(throwable: Throwable) {
        val error = ErrorReport.from(throwable).error
        error.message = fragment.getString(R.string.error_no_camera)
        AppContext.errorListener<ErrorListener?>().handle(error)
    }
}
