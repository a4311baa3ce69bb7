/*
 * Refreshes the presenter's view. The cast throws if that view is not Refreshable.
 */
package app.configurator4

import saved.Refreshable

/**
 * Refreshes the controller's view.
 */
class RefreshAction(private val controller: ConfiguratorPresenter) : Function0<Unit> {
    override fun invoke() {
        (controller.view as Refreshable).refresh()
    }
}
