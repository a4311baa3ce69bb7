package listeners

/** A screen that follows the camera modes; the first one registered starts the mode updates. */
interface CameraModeListener
