/*
 * Adapts a controller into a configuration callback: each configuration received is passed, with
 * that controller, to CatalogParametricController.loadConfiguration.
 */
package app.ui2

import com.talrerel.osmose.core.model.objects.runtime.Configuration

internal class ConfigurationChangeHandler(private val presenter: CatalogParametricController) : (Configuration) -> Unit {
    override operator fun invoke(finalConfiguration: Configuration) {
        CatalogParametricController.loadConfiguration(presenter, finalConfiguration)
    }
}
