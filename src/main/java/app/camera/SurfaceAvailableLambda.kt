/*
 * Opens the camera at the texture view's current size if its surface is ready; otherwise installs
 * the base's listener so opening waits.
 */
package app.camera

import com.talrerel.osmose.android.activities.fragments.camera._CameraFragmentBase
import kotlin.jvm.internal.Lambda

class SurfaceAvailableLambda(
    private val base: _CameraFragmentBase,
) : Lambda<Unit>(1),
    Function1<CameraViewBinding, Unit> {
  override fun invoke(binding: CameraViewBinding) {
    if (binding.textureView.isAvailable) {
      base.openCamera(
          binding.textureView.width,
          binding.textureView.height,
      )
    } else {
      binding.textureView.surfaceTextureListener = base.surfaceTextureListener
    }
  }
}
