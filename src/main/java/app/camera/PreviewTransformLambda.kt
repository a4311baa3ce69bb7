package app.camera

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.view.Display
import com.talrerel.osmose.android.activities.fragments.camera.CameraFragmentV21
import kotlin.jvm.internal.Lambda
import kotlin.math.max

/**
 * Transform texture preview sizing for [Display.ROTATION_90] and [Display.ROTATION_270]
 * using [Matrix.ScaleToFit.FILL], and rotate by 180 degrees for [Display.ROTATION_180].
 */
class PreviewTransformLambda(
    private val fragment: CameraFragmentV21,
    private val viewWidth: Int,
    private val viewHeight: Int,
) : Lambda<Unit>(1),
    Function1<CameraViewBinding, Unit> {
  override fun invoke(binding: CameraViewBinding) {
    // Without a chosen preview size there is nothing to map, so the existing transform is left as
    // is.
    if (fragment.previewSize == null) return
    val activity = fragment.requireActivity()
    val deviceRotation =
        (if (Build.VERSION.SDK_INT >= 30) activity.display else activity.windowManager.defaultDisplay)
            ?.rotation ?: 0

    val matrix = Matrix()
    val viewRect = RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat())
    // Height and width are swapped because the sensor buffer is landscape while the view is
    // measured in the current orientation.
    val bufferRect = RectF(0F, 0F, fragment.previewSize!!.height.toFloat(), fragment.previewSize!!.width.toFloat())
    val centerX = viewRect.centerX()
    val centerY = viewRect.centerY()
    // Display rotation values 1 and 3 are 90 and 270 degrees.
    if (1 == deviceRotation || 3 == deviceRotation) {
      // Align buffer's center to view's center.
      bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
      // Scale buffer size to view size.
      matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
      // Scale up so the preview covers the whole view.
      val extraScale = max(
          viewRect.height() / fragment.previewSize!!.height,
          viewRect.width() / fragment.previewSize!!.width
      )
      // Takes the larger ratio so the preview covers the view and crops rather than letterboxing.
      matrix.postScale(extraScale, extraScale, centerX, centerY)
      // Rotate to match the display rotation.
      matrix.postRotate(90 * (deviceRotation - 2).toFloat(), centerX, centerY)
    } else if (2 == deviceRotation) {
      // Fix top-down mirror.
      matrix.postRotate(180F, centerX, centerY)
    }
    // For rotation 0 the identity matrix is applied, which resets any earlier transform.
    binding.textureView.setTransform(matrix)
  }
}
