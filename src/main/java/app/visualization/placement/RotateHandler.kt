/*
 * Gesture state machine for a tool mode on the floor grid. On BEGIN and MOVEMENT it claims the
 * grid's current mode when that mode is NONE, and it forwards movement to onRotate only while the
 * mode is its own. On END it releases the mode and stores a snapshot of the selection. Subclasses
 * supply onRotate and unregister.
 */
package app.visualization.placement

import camera.FovAdjustable
import app.events.UpdateListener
import app.gesture.GesturePhase
import app.gesture.TouchGesture
import app.geometry.Vector32
import app.placement.RoomPlacementController
import app.scene3.CompositeObj
import app.selection.SelectionManager
import editor.grid.FloorGrid
import editor.grid.ToolMode
import app.support.SupportHelpers

abstract class RotateHandler(
    @JvmField val scene: SelectionManager,
    @JvmField val fovAdjustable: FovAdjustable,
    @JvmField val mode: ToolMode,
    @JvmField val floorGrid: FloorGrid
) : UpdateListener<Any> {
    /**
     * Copies start's position into position and returns when every coordinate is within 0.1 of
     * zero; otherwise it moves each item before index to the negated position.
     */
    fun placeChain(
        index: Int,
        position: Vector32,
        start: CompositeObj,
        startRotation: Vector32,
        translation: Vector32,
    ) {
        position.set(start.position)

        if (SupportHelpers.nearlyEqual(position.x, 0.0f, 0.1f) && SupportHelpers.nearlyEqual(position.y, 0.0f, 0.1f) && SupportHelpers.nearlyEqual(position.z, 0.0f, 0.1f)) {
            return
        }

        position.scale(- 1.0f)
        startRotation.set(start.position)
        startRotation.set(translation)

        (index - 1 downTo 0).forEach {
            (scene.selection.items[it] as CompositeObj).setPosition(position.x, position.y, position.z, true)
        }
    }

    abstract fun unregister()

    open fun canHandle(event: TouchGesture): Boolean {
        return floorGrid.isModeAllowed(mode)
    }

    abstract fun onRotate(event: TouchGesture)

    /**
     * event must be a TouchGesture; the cast throws otherwise.
     */
    override fun onUpdate(event: Any) {
        event as TouchGesture

        when (event.state) {
            GesturePhase.BEGIN -> {
                if (!floorGrid.enabled || !canHandle(event)) return
                if (floorGrid.currentMode == ToolMode.NONE && floorGrid.enabled) floorGrid.currentMode = mode
            }
            GesturePhase.MOVEMENT -> {
                if (!floorGrid.enabled || !canHandle(event)) return
                if (floorGrid.currentMode == ToolMode.NONE && floorGrid.enabled) floorGrid.currentMode = mode
                // The grid is held in a different mode, so this movement is ignored.
                if (floorGrid.currentMode != mode) return

                onRotate(event)
            }
            GesturePhase.END -> {
                // Only the handler whose mode is current hands it back as NONE.
                if (!floorGrid.enabled || floorGrid.currentMode != mode) return
                if (floorGrid.enabled) floorGrid.currentMode = ToolMode.NONE
                if (scene.selection.isNotEmpty()) RoomPlacementController.storeSnapshot(scene.selection.items)
            }
            else -> {}
        }
    }
}
