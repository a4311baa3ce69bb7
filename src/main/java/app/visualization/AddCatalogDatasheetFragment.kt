/*
 * Adds a multi-catalog datasheet panel to the right toolbox container of the visualization screen.
 * The panel is built from the furniture of the configuration given at construction. The view
 * supplies the animated transaction, and commitNow applies it before invoke returns.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.configurator.CatalogViewMode
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class AddCatalogDatasheetFragment(
    private val configuration: Configuration
) : (VisualizationView, FragmentManager) -> Unit {

    override fun invoke(view: VisualizationView, fragmentManager: FragmentManager) {
        val transaction = view
            .createAnimatedTransaction(fragmentManager, false)
            .add(
                R.id.visualization_toolbox_right_container,
                MultiCatalogFragment.newInstance(
                    CatalogViewMode.MULTI_CATALOG_DATASHEET_IN_VISUALIZATION,
                    CatalogItem.createFromFurniture(configuration.furniture(), null)
                ),
                "MultiCatalogFragmentTag"
            )
        transaction.commitNow()
    }
}
