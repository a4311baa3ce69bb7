package app.screen

/**
 * Calls c() on the source, keeping it, and resets preview size.
 */
object CameraSourceRelease : (DualLazyViewHolder) -> Unit {
  override fun invoke(holder: DualLazyViewHolder) {
    holder.cameraSourcePreview {
      cameraSource?.c()
      previewSize = null
    }
  }
}
