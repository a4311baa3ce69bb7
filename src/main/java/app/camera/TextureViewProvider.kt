/*
 * Looks up the auto-fit texture view inside the binding's view by its resource id on every
 * invocation.
 */
package app.camera

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.AutoFitTextureView
import kotlin.jvm.internal.Lambda

class TextureViewProvider(
    private val binding: CameraViewBinding
) : Lambda<AutoFitTextureView>(0),
    Function0<AutoFitTextureView> {
  override operator fun invoke(): AutoFitTextureView =
      binding.view.findViewById<AutoFitTextureView>(R.id.fragment_camera_texture)
}
