/*
 * Click handler that opens a web view for the furniture configured on the datasheet, passing both
 * texts to CatalogParametricController.showWebView. The clicked view is ignored. A missing
 * controller, state, configuration or furniture makes the click do nothing. The catalog controller
 * must be a CatalogParametricController.
 */
package app.datasheet.ui

import android.view.View
import app.ui2.CatalogParametricController
import app.ui2.FurnitureDatasheetFragment
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment

class FurnitureConfigurationUpdater(
    private val fragment: DatasheetFragment,
    private val primaryText: String,
    private val secondaryText: String,
) : (View) -> Unit {
    override operator fun invoke(unused: View) {
        fragment.datasheetController
            ?.furnitureState
            ?.configuration
            ?.furniture()
            ?.let { furniture ->
                fragment.catalogController?.let {
                    (it as CatalogParametricController).showWebView(furniture, primaryText, secondaryText)
                }
            }
    }
}
