package commands

import app.commands.Command
import app.map.camera.PoiFocusController
import app.placement.PlacedObjectSet
import app.placement.TrackingController
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager

/**
 * Shows the information points of the placed object [instanceId] by focusing it; with [enabled]
 * false, or no such object (-1 is none), the focus is left.
 */
class ShowInfoPoiCommand : Command() {
    @JvmField var instanceId = -1L
    @JvmField var enabled = true

    init {
        name = "CmdShowInfoPOI"
    }

    override fun run(viewCallback: TrackingController) {
        val focus = viewCallback.poiSet.findByClass(PoiFocusController::class.java) as PoiFocusController
        val objects = ComponentManager.findEngine(PlacedObjectSet.typeId) as PlacedObjectSet
        val target = if (instanceId == -1L) null else objects.findById(instanceId)
        if (enabled && target != null) focus.onPoiSelected(target) else focus.reset()
    }

    override fun rollback(viewCallback: TrackingController) {
    }
}
