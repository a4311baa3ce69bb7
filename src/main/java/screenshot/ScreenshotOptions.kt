package screenshot

import app.geometry.Vector32

/**
 * Framing of a capture: camera pitch (degrees) and zoom around [center], and the time range of
 * the capture (-1 for none).
 */
class ScreenshotOptions {
    var pitch = 0f
    var zoom = 1f
    var startTime = -1L
    var endTime = -1L
    var center = Vector32()
}
