package controllers

import app.configurator2.AddPartAction
import app.configurator4.ConfiguratorPresenter
import app.configurator5.ConfiguratorModel

/**
 * Applies the part of the request through the configuration loader; the dependent parts are the
 * ones loaded with it, [parts] the parts of its configuration.
 */
class ApplyPartAction(
    private val request: AddPartAction,
    private val loader: ConfiguratorModel,
    private val dependentParts: List<*>,
    private val parts: List<*>,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        loader.addPart(presenter, request, { dependentParts }, parts)
    }
}
