package app.configurator5

import app.configurator4.ConfiguratorPresenter

/**
 * Ends a 3D load: the model's display state is settled from the part loads still running.
 */
class FinishLoading3dLambda(private val model: ConfiguratorModel) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        model.updatePartState(controller)
    }
}
