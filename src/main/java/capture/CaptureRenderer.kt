package capture

import models.CaptureCamera

/**
 * Shows a capture behind the scene: its camera (with the photo), an optional background and
 * overlay. [apply] makes it the capture view the scene shows ([shown]).
 */
class CaptureRenderer(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var camera: CaptureCamera? = null
    @JvmField var background: Any? = null
    @JvmField var overlay: Any? = null

    fun apply() {
        shown = this
    }

    companion object {
        /** The capture view shown now: a CaptureRenderer or a server capture's camera. */
        @JvmField var shown: Any? = null
    }
}
