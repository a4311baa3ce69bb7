package commands

import app.commands.Command
import app.geometry.Vector32
import app.model.furniture.Placement
import app.placement.TrackingController

/**
 * Places the scene's camera at [position], looking along [direction] with [up]; the field of view
 * stays as it is. Kind 1 is the default view a new scene starts from.
 */
class CameraPositionCommand(@JvmField val kind: Int) : Command() {
    @JvmField var position = Vector32()
    @JvmField var direction = Vector32()
    @JvmField var up = Vector32()

    init {
        name = "CmdCameraPosition"
    }

    override fun run(viewCallback: TrackingController) {
        val camera = viewCallback.engine
        // The placement's scale holds the direction and its origin the up vector, as the camera
        // reads them.
        val placement = Placement()
        camera.onStateCaptured(placement)
        placement.position.set(position.x, position.y, position.z)
        placement.scale.set(direction.x, direction.y, direction.z)
        placement.origin.set(up.x, up.y, up.z)
        camera.onStateApplied(placement)
    }

    override fun rollback(viewCallback: TrackingController) {
    }
}
