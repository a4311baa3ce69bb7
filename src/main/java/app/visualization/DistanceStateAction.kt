package app.visualization

import app.dispatch.DateAndUrlUtils
import app.svg2.PoseTracker

/**
 * The arFragment parameter is not stored or used.
 */
class DistanceStateAction(
    private val tracker: PoseTracker,
    arFragment: ArFragment
) : () -> Unit {

    override fun invoke() {
        // Pushes the tracker's current distance state to the shared handler.
        DateAndUrlUtils.applyDistanceState(tracker.distanceState())
    }
}
