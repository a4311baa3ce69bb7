package app.configurator5

import app.configurator2.ModelCollector
import app.configurator4.ConfiguratorPresenter
import io.reactivex.rxjava3.functions.Consumer

/** Hands the downloaded 3D data of a state to the model, on the presenter. */
class PartDataConsumer(
    private val model: ConfiguratorModel,
    private val controller: ConfiguratorPresenter,
) : Consumer<Any> {
    override fun accept(data: Any) {
        model.post { model.on3dDataLoaded(it, data as ModelCollector) }
    }
}
