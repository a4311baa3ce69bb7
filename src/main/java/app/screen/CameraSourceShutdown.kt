package app.screen

/**
 * Releases the preview's camera source, then drops the reference.
 */
object CameraSourceShutdown : (DualLazyViewHolder) -> Unit {
  override fun invoke(holder: DualLazyViewHolder) {
    holder.cameraSourcePreview {
      it.cameraSource?.release()
      it.cameraSource = null
    }
  }
}
