/*
 * Moves the dispatcher's display mode into or out of FORCE_DISPLAYED. True forces it on. False
 * returns a forced mode to DISPLAYED and leaves any other mode unchanged.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator5.DisplayMode

class ForceDisplayOp(
    private val forceDisplay: Boolean
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(configurator: ConfiguratorPresenter) {
        val dispatcher = configurator.dispatcher
        if (forceDisplay) {
            if (dispatcher.b === DisplayMode.HIDDEN) {
                dispatcher.x(true)
            }
            dispatcher.b = DisplayMode.FORCE_DISPLAYED
        } else if (dispatcher.b === DisplayMode.FORCE_DISPLAYED) {
            dispatcher.b = DisplayMode.DISPLAYED
        }
    }
}
