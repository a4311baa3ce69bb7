package models

import app.geometry.Quaternion2
import app.geometry.Vector32
import capture.CaptureRenderer
import texture.PixmapImage

/**
 * The camera a server capture was shot with (position, rotation, focal length and sensor height)
 * and its photo; [apply] makes it the capture view the scene shows.
 */
class ServerCamera {
    @JvmField var position = Vector32()
    @JvmField var rotation = Quaternion2()
    @JvmField var focalLength = 0f
    @JvmField var sensorHeight = 0f
    @JvmField var image: PixmapImage? = null

    fun apply() {
        CaptureRenderer.shown = this
    }
}
