/*
 * Zero-argument action that calls ConfiguratorModel.onStateLoaded with the captured presenter and
 * configuration selection.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter
import app.loading.ConfigurationSelection

class ProcessPartsAction
    (
    private val presenter: ConfiguratorModel,
    private val controllerState: ConfiguratorPresenter,
    private val partsRequest: ConfigurationSelection,
) : () -> Unit {
    override fun invoke() {
        presenter.onStateLoaded(controllerState, partsRequest)
    }
}
