package app.camera

/** A size a picture can be taken at (or the screen size it is compared with). */
class PictureSize(width: Int, height: Int) : CameraSize(width, height)
