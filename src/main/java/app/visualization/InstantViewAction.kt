/*
 * Runs the screenshot exit animation on a view in INSTANT scroll mode.
 */
package app.visualization

import app.ui5.ScrollMode

internal object InstantViewAction : Function1<VisualizationView, Unit> {
    override fun invoke(receiver: VisualizationView) {
        receiver.animateScreenshotOut(ScrollMode.INSTANT)
    }
}
