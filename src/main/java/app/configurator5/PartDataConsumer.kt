package app.configurator5

import app.configurator2.ModelCollector
import app.configurator4.ConfiguratorPresenter
import io.reactivex.rxjava3.functions.Consumer

/** Hands the downloaded 3D data of a state to the model, on the main thread like the part loads' consumers. */
class PartDataConsumer(
    private val model: ConfiguratorModel,
    private val controller: ConfiguratorPresenter,
) : Consumer<Any> {
    override fun accept(data: Any) {
        model.runOnHandler { model.on3dDataLoaded(it, data as ModelCollector) }
    }
}
