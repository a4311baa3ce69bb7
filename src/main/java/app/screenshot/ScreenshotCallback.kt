package app.screenshot

import java.io.File

/** Told when the file of a requested screenshot is ready. */
fun interface ScreenshotCallback {
    fun onScreenshotTaken(file: File)
}
