/*
 * Looks up the camera preview view inside the holder's container by resource id each time it is
 * invoked.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.camera.CameraSourcePreview

class BarcodePreviewLookup(
  private val holder: DualLazyViewHolder
) : () -> CameraSourcePreview {
  override fun invoke(): CameraSourcePreview =
    holder.containerView.findViewById(R.id.fragment_barcode_preview)
}
