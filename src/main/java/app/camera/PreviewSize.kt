package app.camera

/** A size the camera preview can be shown at. */
class PreviewSize(width: Int, height: Int) : CameraSize(width, height)
