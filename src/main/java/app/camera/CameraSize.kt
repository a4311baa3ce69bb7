package app.camera

/**
 * A size the camera offers: its sides, their ratio (long side over short side, so a portrait
 * screen compares with landscape camera sizes) and its pixel count.
 */
abstract class CameraSize(val width: Int, val height: Int) {
    val ratio: Float
        get() = maxOf(width, height).toFloat() / minOf(width, height)

    val pixelCount: Int
        get() = width * height
}
