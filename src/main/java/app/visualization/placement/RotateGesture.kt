/*
 * Turns rotate gestures into rotations of the selected objects around the selection center. Each
 * move event converts the angle change to degrees and may nudge it when the selection bounds sit
 * near a multiple of 90 degrees. It then rotates each item through rotateBody. Physics items can
 * turn by a different angle than asked, so earlier items are corrected to keep the whole selection
 * in step.
 */
package app.visualization.placement

import camera.FovAdjustable
import app.display.PhysicsMode
import app.gesture.RotateGesture as RotateTouchGesture
import app.gesture.TouchGesture
import app.geometry.Vector32
import app.geometry2.Matrix42
import app.geometry.Quaternion2
import app.scene3.CompositeObj
import app.selection.SelectionManager
import collection.Duration
import collection.InnerArray
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D.Orientation
import editor.grid.FloorGrid
import editor.grid.ToolMode
import frustum.Frustum
import app.support.SupportHelpers

/**
 * Registers itself with the rotate gesture dispatcher on construction, so unregister must be
 * called to stop receiving events.
 */
class RotateGesture(
    selectionManager: SelectionManager,
    fovAdjustable: FovAdjustable,
    floorGrid: FloorGrid,
) : RotateHandler(selectionManager, fovAdjustable, ToolMode.ROTATE, floorGrid) {
    /**
     * Orientation of the selection bounds captured when a gesture burst begins; its angle about
     * the rotation axis is passed to snapRotation as angleTo.
     */
    lateinit var lastVector: Quaternion2
    /**
     * Holds the time of the last rotate event; expired stays true while events keep arriving
     * within throttle.millis of each other.
     */
    val throttle = Duration(2.0)

    init {
        RotateTouchGesture.dispatcher.addListener(this)
    }

    companion object {
        // Corrects the rotation when it is within 2 degrees of a multiple of 90; returns POSITIVE_INFINITY otherwise
        fun snapRotation(frustum: Frustum, axis: Vector32, mouseDelta: Float, angleTo: Float, p: Vector32): Float {
            // rot is built from the frustum's x axis and UNIT_Z, and mod is its angle about axis
            // reduced modulo 90, so a value near 0 or near 90 means a right angle is close.
            val rot = Quaternion2().set(frustum.xAxis.copy(), Vector32.UNIT_Z)
            val mod = rot.getAngle(axis) % 90.0f

            if (SupportHelpers.nearlyEqual(mod, 0.0f, 2.0f)) {
                val angleMod = angleTo % 90.0f

                if (SupportHelpers.nearlyEqual(angleMod, 0.0f, 2.0f) || SupportHelpers.nearlyEqual(angleMod, 90.0f, 2.0f)) {
                    val angleToApply = if (mouseDelta <= 0) mod else -mod

                    applyRotation(frustum, axis, angleToApply, p)

                    return angleToApply
                } else {
                    val angleToApply = if (mouseDelta <= 0) -mod else mod

                    applyRotation(frustum, axis, angleToApply, p)

                    return angleToApply
                }
            } else if (SupportHelpers.nearlyEqual(mod, 90.0f, 2.0f)) {
                // b is how far mod sits below 90; e.g. mod 88.5 gives b 1.5, and with angleTo 45
                // (near neither 0 nor 90) and a positive mouseDelta the else branch below applies
                // +1.5.
                val b = 90.0f - mod
                val mod = angleTo % 90.0f

                if (SupportHelpers.nearlyEqual(mod, 90.0f, 2.0f) || SupportHelpers.nearlyEqual(mod, 0.0f, 2.0f)) {
                    val angleToApply = if (mouseDelta <= 0) b else -b

                    applyRotation(frustum, axis, angleToApply, p)

                    return angleToApply
                } else {
                    val angleToApply = if (mouseDelta <= 0) -b else b

                    applyRotation(frustum, axis, angleToApply, p)

                    return angleToApply
                }
            }

            return Float.POSITIVE_INFINITY
        }

        fun applyRotation(frustum: Frustum, axis: Vector32, angleToApply: Float, p: Vector32) {
            val rot = Quaternion2(axis, angleToApply)
            val m = Matrix42(rot, p) // Create a transformation matrix for rotation

            frustum.applyMatrix(m)
        }

        fun rotateBody(
            it: CompositeObj,
            physicsMode: PhysicsMode?,
            orientation: Orientation,
            mouseDelta: Float,
            p: Vector32,
            sourceset: InnerArray<*>,
        ): Float {
            // diff stays mouseDelta unless the physics path returns another angle from
            // applyBodyRotation; onRotate compares the two to keep items in step.
            var diff = mouseDelta

            // Floor items turn about UNIT_Y and wall items about UNIT_Z; any other orientation
            // leaves the item unmoved and returns mouseDelta.
            when (orientation) {
                Orientation.floor -> {
                    if (physicsMode != PhysicsMode.NO_PHYSIC) {
                        diff = it.applyBodyRotation(Vector32.UNIT_Y, mouseDelta, p, sourceset as InnerArray<PhysicBody>)
                    } else {
                        it.rotateAround(Vector32.UNIT_Y, mouseDelta, p)
                    }
                }
                Orientation.wall -> {
                    if (physicsMode != PhysicsMode.NO_PHYSIC) {
                        diff = it.applyBodyRotation(Vector32.UNIT_Z, mouseDelta, p, sourceset as InnerArray<PhysicBody>)
                    } else {
                        it.rotateAround(Vector32.UNIT_Z, mouseDelta, p)
                    }
                }
                else -> {}
            }

            return diff
        }
    }

    override fun unregister() {
        RotateTouchGesture.dispatcher.removeListener(this)
    }

    override fun onRotate(event: TouchGesture) {
        event as RotateTouchGesture
        val items = scene.selection.items

        if (items.isEmpty()) return

        // The radian change since the last event is converted to degrees and doubled; e.g. a
        // change of 0.05 rad gives about 2.86 degrees, so 5.73.
        var mouseDelta = (Math.toDegrees((event.angle - event.lastAngle).toDouble()) * 2.0).toFloat()
        val center = Vector32()
        // center is handed to fitCameraToSelection and is then the pivot for every rotation below.
        scene.fitCameraToSelection(center)
        val orientation = scene.selection.orientation

        if (items.size < 1 || mouseDelta == 0.0f) return

        // A gap longer than throttle.millis since the last event clears expired, which makes the
        // next block capture lastVector again.
        if (throttle.expired && System.currentTimeMillis() - throttle.stamp > throttle.millis) throttle.expired = false

        // The reference rotation is only captured again after a pause in the gesture
        if (!throttle.expired) {
            val rot = Quaternion2()

            scene.computeSelectionBounds().matrix.copy().toQuaternion(rot, true)
            lastVector = rot
        }

        throttle.expired = true
        throttle.stamp = System.currentTimeMillis()

        when (orientation) {
            Orientation.floor -> {
                val angleTo = lastVector.getAngle(Vector32.UNIT_Y)
                // The bounds are rotated by the raw delta before snapping, and any snap correction
                // is added to mouseDelta so the items follow the bounds.
                val matrix = Matrix42(Quaternion2(Vector32.UNIT_Y, mouseDelta), center)
                val bounds = scene.computeSelectionBounds()
                bounds.applyMatrix(matrix)
                val snapped = snapRotation(scene.computeSelectionBounds(), Vector32.UNIT_Y.copy(), mouseDelta, angleTo, center)

                if (!snapped.isInfinite()) {
                    mouseDelta += snapped
                }
            }
            Orientation.wall -> {
                val angleTo = lastVector.getAngle(Vector32.UNIT_Z)
                val matrix = Matrix42(Quaternion2(Vector32.UNIT_Y, mouseDelta), center)
                val bounds = scene.computeSelectionBounds()
                bounds.applyMatrix(matrix)
                val snapped = snapRotation(scene.computeSelectionBounds(), Vector32.UNIT_Z.copy(), mouseDelta,angleTo, center)

                if (!snapped.isInfinite()) {
                    mouseDelta += snapped
                }
            }
            else -> {}
        }

        // Each item is rotated by mouseDelta. If one reports a different angle, e.g. 3 for a
        // requested 5, the earlier items get the difference of -2 so they match, and later items
        // use 3.
        var index = 0

        while (index < items.size) {
            val item = items[index] as CompositeObj

            val newDiff = rotateBody(item, item.getPhysicMode(), orientation, mouseDelta, center, items)

            if (!SupportHelpers.nearlyEqual(mouseDelta, newDiff, 0.1F)) {
                val adjustedDiff = newDiff - mouseDelta

                // Apply the correction to the items already rotated
                (index - 1 downTo 0).forEach {
                    val earlier = items[it] as CompositeObj

                    rotateBody(earlier, earlier.getPhysicMode(), orientation, adjustedDiff, center, items)
                }
            }

            index++
            mouseDelta = newDiff
        }
    }
}
