package texture

import com.badlogic.gdx.graphics.Pixmap

/** A capture photo decoded into a pixmap, shown behind the scene. */
class PixmapImage(@JvmField val pixmap: Pixmap) {
    val width: Int get() = pixmap.width
    val height: Int get() = pixmap.height
}
