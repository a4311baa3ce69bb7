package listeners

/** Told when the user asks for the camera action (reset or capture) in a camera mode. */
interface CameraActionListener {
    fun onCameraAction()
}
