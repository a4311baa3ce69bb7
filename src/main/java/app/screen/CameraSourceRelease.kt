package app.screen

/**
 * Stops the source, keeping it, and resets preview size.
 */
object CameraSourceRelease : (DualLazyViewHolder) -> Unit {
  override fun invoke(holder: DualLazyViewHolder) {
    holder.cameraSourcePreview {
      it.cameraSource?.stop()
      it.previewSize = null
    }
  }
}
