package app.catalog.navigation

import androidx.fragment.app.Fragment
import app.catalog.ui.CatalogItemBundleFactory
import app.configurator.CatalogViewMode
import app.configurator.ChooserListener
import app.navigation.DisplayableItem
import app.navigation.FragmentStack
import app.navigation.ManagerProvider
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryGridFragment
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountFragment
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountOptissimeFragment
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

/**
 * The navigation of a catalog screen: each catalog item shown gets the fragment of its kind in the
 * screen's container (catalogs and categories as a grid, furniture lists, a datasheet, the
 * parametric steps, the contact form), with the screen's view mode in its arguments.
 */
class CatalogNavigationStack(
    containerId: Int,
    listener: ChooserListener,
    provider: ManagerProvider,
    viewMode: CatalogViewMode,
) : FragmentStack(containerId, listener, provider, viewMode) {

    override fun createFragment(displayableItem: DisplayableItem): Fragment {
        val item = displayableItem as CatalogItem
        val fragment: Fragment = when (item.type) {
            CatalogListType.DATASHEET -> DatasheetFragment()
            CatalogListType.PARAMETRIC_DIMENSIONS,
            CatalogListType.PARAMETRIC_DIMENSIONS_OPTISSIME -> CatalogParametricDimensionsFragment()
            CatalogListType.PARAMETRIC_ITEM_COUNT -> CatalogParametricItemCountFragment()
            CatalogListType.PARAMETRIC_ITEM_COUNT_OPTISSIME -> CatalogParametricItemCountOptissimeFragment()
            CatalogListType.CONTACT_FORM -> CatalogContactFormFragment()
            CatalogListType.ALL_CHILDREN,
            CatalogListType.BOOKMARKS,
            CatalogListType.COLLECTION,
            CatalogListType.COLLECTION_FOR_REPLACEMENT,
            CatalogListType.SEARCH_RESULTS -> CatalogCategoryChildFragment()
            // A category without sub-categories lists its furnitures; catalogs and categories
            // holding categories are shown as a grid.
            else -> if (item.section == CatalogSection.FURNITURES) CatalogCategoryChildFragment() else CatalogCategoryGridFragment()
        }
        fragment.arguments = CatalogItemBundleFactory.createArguments(item, catalogViewMode).also {
            // The datasheet reads its item under its own key.
            it.putSerializable("DATASHEET_CATALOG_ITEM_KEY", item)
        }
        return fragment
    }

    /** Two items showing the same thing of the same kind share a key, so the stack finds them again. */
    override fun keyOf(displayableItem: DisplayableItem): String {
        val item = displayableItem as CatalogItem
        return listOf(
            item.type.name,
            item.section?.name,
            item.catalog?.id,
            item.category?.id(),
            item.collection?.id(),
            item.furniture?.id(),
        ).joinToString("_")
    }
}
