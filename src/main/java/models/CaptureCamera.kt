package models

import app.geometry.Vector32
import texture.PixmapImage

/** The camera of a user or white page capture: where it stood, where it looked, its field of view and photo. */
class CaptureCamera {
    @JvmField var position = Vector32()
    @JvmField var direction = Vector32()
    @JvmField var up = Vector32()
    @JvmField var fov = 0f
    @JvmField var image: PixmapImage? = null
}
