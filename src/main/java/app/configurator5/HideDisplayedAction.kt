/*
 * Hides the project display and returns true if it was shown; otherwise it changes nothing and
 * returns false.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter

object HideDisplayedAction : (ConfiguratorPresenter) -> Boolean {
    override fun invoke(controller: ConfiguratorPresenter): Boolean {
        val state = controller.projectStateStore
        if (!state.display.isDisplayed()) return false
        state.setDisplayState(DisplayState.HIDDEN)
        return true
    }
}
