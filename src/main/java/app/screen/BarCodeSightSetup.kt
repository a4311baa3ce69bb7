/*
 * Prepares the barcode preview. It makes the camera preview background transparent and paints the
 * detection overlay with a corner shape sized from dimension resources. It then runs
 * setupCameraSource, which is reached through BarCodeFragment's companion object.
 */
package app.screen

import android.graphics.Color
import com.talrerel.osmose.android.activities.fragments.BarCodeFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import app.ui3.CornerShape

class BarCodeSightSetup(private val fragment: BarCodeFragment) : (DualLazyViewHolder) -> Unit {
  override fun invoke(holder: DualLazyViewHolder) {
    holder.run {
      cameraSourcePreview { it.setBackgroundColor(Color.TRANSPARENT) }
      rectangleDetection {
        val resources = holder.resources
        it.painter = CornerShape(
            resources.getDimensionPixelSize(R.dimen.barcode_detection_sight_size),
            resources.getDimensionPixelSize(R.dimen.barcode_detection_sight_thickness))
      }
      with(BarCodeFragment) { fragment.setupCameraSource() }
    }
  }
}
