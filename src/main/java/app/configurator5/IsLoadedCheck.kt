/*
 * Predicate that is true only when the configuration loader's data state is LOADED.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter

object IsLoadedCheck : (ConfiguratorPresenter) -> Boolean {
    override fun invoke(controller: ConfiguratorPresenter): Boolean {
        return controller.configurationLoader.dataState == LoadState2.LOADED
    }
}
