package app.ui2

import app.catalog.navigation.CategoryAction
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives the configuration created for a furniture and hands it to the controller, which runs
 * [callback] at once or first asks for the parametric values (see
 * CatalogParametricController.handleConfiguration).
 */
class ParametricConfigurationHandler(
    private val controller: CatalogParametricController,
    private val isMainConfig: Boolean,
    private val action: CategoryAction,
    private val callback: (Configuration) -> Unit,
) : Consumer<Any> {
    override fun accept(configuration: Any) {
        controller.handleConfiguration(configuration as Configuration, isMainConfig, action, callback)
    }
}
