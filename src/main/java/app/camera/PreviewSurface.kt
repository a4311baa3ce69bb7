package app.camera

/**
 * Holds the camera view binding while the view exists; callbacks given before the view exists
 * run once it is bound.
 */
class PreviewSurface {
    var binding: CameraViewBinding? = null
        private set
    private val pending = mutableListOf<(CameraViewBinding) -> Unit>()

    fun onReady(block: (CameraViewBinding) -> Unit) {
        val current = binding
        if (current != null) block(current) else pending.add(block)
    }

    fun bind(binding: CameraViewBinding) {
        this.binding = binding
        val waiting = pending.toList()
        pending.clear()
        waiting.forEach { it(binding) }
    }

    fun unbind() {
        binding = null
    }
}
