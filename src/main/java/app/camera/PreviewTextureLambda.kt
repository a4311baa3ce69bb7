/*
 * Fits the texture view to a chosen preview size and attaches its surface texture as the fragment
 * camera's preview target. If attaching fails, the fragment's own transform is applied instead.
 * The landscape flag decides whether width and height swap.
 */
package app.camera

import com.talrerel.osmose.android.activities.fragments.camera.CameraFragment
import app.geometry.FloatPoint
import app.geometry.IntPoint
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PreviewTextureLambda(
    private val landscape: Ref.BooleanRef,
    private val previewSizeRef: Ref.ObjectRef<*>,
    private val fragment: CameraFragment,
    private val viewSize: IntPoint,
    private val scaledCenter: FloatPoint,
    private val fallbackPoint: FloatPoint,
) : Lambda<Unit>(1),
    Function1<CameraViewBinding, Unit> {
  /** CameraFragment's call: the chosen preview size is held in a reference of its own. */
  constructor(
      needFlip: Ref.BooleanRef,
      bestPreviewSize: PreviewSize,
      _view: CameraFragment,
      captureSize: IntPoint,
      focal: FloatPoint,
      fov: FloatPoint,
  ) : this(needFlip, Ref.ObjectRef<PreviewSize>().also { it.element = bestPreviewSize }, _view, captureSize, focal, fov)

  override fun invoke(binding: CameraViewBinding) {
    // When the flag is set, a 1280x720 preview gives a 720:1280 ratio; the reference must hold a
    // PreviewSize or the cast throws.
    binding.textureView.setAspectRatio(
        if (landscape.element) (previewSizeRef.element as PreviewSize).height else (previewSizeRef.element as PreviewSize).width,
        if (landscape.element) (previewSizeRef.element as PreviewSize).width else (previewSizeRef.element as PreviewSize).height,
    )
    try {
      fragment.camera!!.setPreviewTexture(binding.textureView.surfaceTexture)
    } catch (e: IOException) {
      // An IOException from setPreviewTexture leads to fallbackTransform with the view size and
      // the two points given at construction.
      fragment.fallbackTransform(viewSize, scaledCenter, fallbackPoint)
    }
  }
}
