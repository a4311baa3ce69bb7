package app.ui

import android.view.View
import app.settings.AppPreferences
import app.ui2.SettingsControllerImpl
import app.ui5.HelpStep
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.activities.CatalogActivity
import com.talrerel.osmose.android.activities.VideoActivity
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.Catalog

/**
 * The app's click listeners merged into one class: [kind] picks the action and the types of
 * [target] and [payload].
 * - 1: [target] the catalogs, [payload] the settings controller: each catalog's price display,
 *   display currency and price coefficient go back to their defaults, then the settings reload.
 * - 2: [target] the settings controller, [payload] a video url: the video plays.
 * - 3: [target] the bookmarks screen: the catalog opens at its root.
 * - 5: [target] the 3D screen, [payload] the help step shown: the next help step shows.
 */
class PayloadClickListener(private val target: Any, private val payload: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val controller = payload as SettingsControllerImpl
                val context = view.context
                @Suppress("UNCHECKED_CAST")
                for (catalog in target as List<Catalog>) {
                    val displayKey = AppPreferences.priceDisplayKey(catalog)
                    AppPreferences.setBoolean(context, displayKey, AppPreferences.defaultBoolean(context, displayKey))
                    val currencyKey = AppPreferences.catalogKey(catalog, "CATALOG_DEFAULT_CURRENCY")
                    AppPreferences.setBoolean(context, currencyKey, AppPreferences.defaultBoolean(context, currencyKey))
                    val coefficientKey = AppPreferences.catalogKey(catalog, "CATALOG_PRICE_COEFFICIENT")
                    AppPreferences.setFloat(context, coefficientKey, AppPreferences.defaultFloat(context, coefficientKey))
                }
                controller.refreshPrivateMode()
                controller.notifyItemsChanged()
            }
            2 -> VideoActivity.start((target as SettingsControllerImpl).activity!!, payload as String)
            5 -> VisualizationMainFragment.showTutorial(target as VisualizationMainFragment, payload as HelpStep)
            else -> CatalogActivity.startCatalog((target as BookmarksFragment).requireActivity(), CatalogItem.rootItem())
        }
    }
}
