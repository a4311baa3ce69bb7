/*
 * Sets the texture view's aspect ratio from the fragment's preview size, swapping width and height
 * unless the screen is in landscape.
 */
package app.camera

import android.content.res.Configuration
import com.talrerel.osmose.android.activities.fragments.camera.CameraFragmentV21
import kotlin.jvm.internal.Lambda

class PreviewOrientationLambda(
    private val fragment: CameraFragmentV21,
) : Lambda<Unit>(1),
    Function1<CameraViewBinding, Unit> {
  override fun invoke(binding: CameraViewBinding) {
    // Any orientation other than landscape, including undefined, swaps the sides: a 1920x1080
    // preview gives a 1080:1920 ratio.
    when (binding.resources.configuration.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> {
        // Handle landscape cases.
        binding.textureView.setAspectRatio(
            fragment.previewSize!!.width,
            fragment.previewSize!!.height
        )
      }
      else -> {
        // Force vertical cases.
        binding.textureView.setAspectRatio(
            fragment.previewSize!!.height,
            fragment.previewSize!!.width
        )
      }
    }
  }
}
