/*
 * Builds the chooser-item stream for the configuration named by the filter's placement id, or
 * returns null when no such configuration exists. The filter's parts are narrowed by
 * ConfigurationPartFilter and gathered into one list. ConfigurationItemsMapper turns that list
 * into items for AccessoryChooser.loadChooserItems, and its output is mapped by PartItemsResult.
 */
package app.configurator4

import io.reactivex.rxjava3.core.Flowable
import app.storage.LoadPhase
import app.loading2.TexturePriority

class ConfigurationFlowAction(
    private val request: SearchFilter,
    private val repository: AccessoryChooser,
) : Function1<ConfiguratorPresenter, Any?> {
    override fun invoke(controller: ConfiguratorPresenter): Any? {
        // We declare we are starting the loading of
        // DB data
        app.loading2.LoadTimer.parts.apply {
            // Old timings are cleared only when load timing is enabled, so DB_LOAD_START opens a
            // fresh run.
            if (app.support.AppHelpers.loadTimingEnabled) {
                timings.clear()
                mark(LoadPhase.DB_LOAD_START)
            }
        }
        val session = controller.projectStateStore.configurationSelection
        return session.findConfiguration(request.placement.id)?.let { configuration ->
            AccessoryChooser.loadChooserItems(
                repository,
                request,
                Flowable.fromIterable(request.parts)
                    .filter(ConfigurationPartFilter(configuration))
                    .toList()
                    .flatMap(ConfigurationItemsMapper(configuration, repository)),
                PartItemsTransform,
            ).map(PartItemsResult)
        }
    }
}
