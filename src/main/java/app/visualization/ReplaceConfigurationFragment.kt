/*
 * Opens a MultiCatalogFragment that lets the user replace an existing configuration. It builds a
 * CatalogItem of type COLLECTION_FOR_REPLACEMENT from the old configuration. The item holds the
 * furniture's catalog and the company ServerDataSource finds for that catalog. It also holds the
 * old collection and a ConfigurationPair keyed by the furniture id that carries the old
 * configuration.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.configurator.CatalogViewMode
import app.catalog.navigation.CatalogListType
import app.datasource.ServerDataSource
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.android.monsieurmeuble.R

class ReplaceConfigurationFragment(val oldConfiguration: Configuration) : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: FragmentManager) {
        // Inside run, this is the list type, passed as the first CatalogItem argument.
        val item = CatalogListType.COLLECTION_FOR_REPLACEMENT.run {
            CatalogItem(this, oldConfiguration.furniture().catalog(), ServerDataSource.findCompany(oldConfiguration.furniture().catalog()), collection = oldConfiguration.collection(), configurationPair = CatalogItem.ConfigurationPair(oldConfiguration.furniture().id()).apply {
                configuration = oldConfiguration
            })
        }
        MultiCatalogFragment.create(
            CatalogViewMode.MULTI_CATALOG_REPLACEMENT_IN_VISUALIZATION,
            item = item,
        ).apply {
            // Unlike the recap tool, this transaction is created with forward = false. commitNow
            // attaches the fragment to the right toolbox container before invoke returns.
            view.createAnimatedTransaction(
                fragmentManager,
                forward = false,
            )
                .add(R.id.visualization_toolbox_right_container, this, "MultiCatalogFragmentTag")
                .commitNow()
        }
    }
}
