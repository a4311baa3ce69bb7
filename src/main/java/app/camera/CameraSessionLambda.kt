/*
 * Starts the camera preview by pointing a preview capture request at the view's texture and
 * opening a session that also outputs to the fragment's image reader. The fragment must already
 * hold a camera, preview size and image reader, and the new request builder is stored back on it.
 */
package app.camera

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Build
import android.view.Surface
import com.talrerel.osmose.android.activities.fragments.camera.CameraFragmentV21
import com.talrerel.osmose.android.monsieurmeuble.R
import app.context.AppContext
import errors.ErrorReport
import errors.handle
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda

class CameraSessionLambda(
    private val fragment: CameraFragmentV21,
) : Lambda<Unit>(1),
    Function1<CameraViewBinding, Unit> {
  private companion object {
    // One callback thread is shared by every preview session.
    private val sessionExecutor = Executors.newSingleThreadExecutor()
  }

  override fun invoke(binding: CameraViewBinding) {
    try {
      // Each !! here and below throws if the texture, preview size, camera or image reader is not
      // ready; only CameraAccessException is caught.
      val texture = binding.textureView.surfaceTexture!!

      texture.setDefaultBufferSize(fragment.previewSize!!.width, fragment.previewSize!!.height)
      val surface = Surface(texture)
      fragment.captureRequestBuilder = fragment.camera!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
      fragment.captureRequestBuilder!!.addTarget(surface)
      val callback = CameraSessionCallback(fragment, 1)
      // API 28 and later use SessionConfiguration with the shared executor; older devices pass a
      // callback built with 0 and a null handler.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        fragment.camera!!.createCaptureSession(
            SessionConfiguration(
                /* sessionType = */ SessionConfiguration.SESSION_REGULAR,
                /* outputConfigurations = */ listOf(
                    OutputConfiguration(surface),
                    OutputConfiguration(fragment.imageReader!!.surface)
                ),
                sessionExecutor,
                callback
            )
        )
      } else {
        fragment.camera!!.createCaptureSession(
            listOf(surface, fragment.imageReader!!.surface),
            CameraSessionCallback(fragment, 0),
            null
        )
      }
    } catch (coreException: CameraAccessException) {
      val errorHandler = AppContext.errorListener<app.message.ErrorListener?>()
      val report = ErrorReport.from(coreException)
      val message = fragment.getString(R.string.error_no_camera)
      val error = report.error
      // Replaces the report's message with the localized no-camera text before handing it to the
      // listener.
      error.message = message
      errorHandler.handle(error)
    }
  }
}
