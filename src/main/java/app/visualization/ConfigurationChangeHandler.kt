/*
 * On a configuration change, saves the configuration to the data layer's configuration table. It
 * then refreshes every item in the photo adapter and calls onBack on each listener of the recap
 * view. The view must be a ProjectRecapFragment, or the cast throws.
 */
package app.visualization

import app.configurator.ConfigurationView
import app.datalayer.factory.DataLayer
import app.ui2.ProjectRecapFragment
import com.talrerel.osmose.android.adapters.CatalogPhotoAdapter
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ConfigurationChangeHandler(
    private val adapter: CatalogPhotoAdapter,
    private val view: ConfigurationView
) : (Configuration) -> Unit {

    override fun invoke(configuration: Configuration) {
        // Throws if the DataLayer instance is null.
        DataLayer
            .instance!!
            .getConfigurationData().configurationTable
            .save(configuration)
        adapter.notifyAllChanged()
        (view as ProjectRecapFragment).listeners.forEach { it.onBack() }
    }
}
