/*
 * Builds the home screen's primary and secondary child fragments from the presenter's bindings and
 * adds each through a separate child transaction of the home fragment. The primary screen type
 * picks which catalog item a catalog fragment shows. The secondary type picks either a catalog
 * fragment or a slide grid. Any other type adds nothing to that container. Both fragments get the
 * same padding, taken from the navigation buttons.
 */
package app.home

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.android.activities.fragments.home.HomeSlideGridFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import app.configurator.CatalogViewMode
import app.configurator.HomeScreenType
import app.catalog.navigation.CatalogListType
import app.catalog.navigation.CatalogOrigin
import app.ui2.HomePresenter
import android.os.Bundle

internal class HomeFragmentContentLambda(
    private val fragment: HomeFragment
) : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        val navigation = withView.containerHolder
        // The padding is the taller of the two navigation buttons, e.g. heights 48 and 56 give 56;
        // these are current laid-out heights, so a button not yet laid out reports 0.
        val padding =
            maxOf(
                navigation.getPrimaryButton().height,
                navigation.getSecondaryButton().height
            )
        // The force-cast throws if there is no controller or if it is not a HomePresenter.
        val controller = HomeFragment.getController(fragment)!! as HomePresenter
        val bindings = controller.bindings
        // Catalog, company and both categories are nullable; each branch below asserts non-null
        // only on the values it actually uses.
        val catalog = bindings.primary.catalog
        val company = bindings.primary.company
        val category = bindings.primary.category
        val secondaryCategory = bindings.secondary.category
        // Every primary branch uses CATALOG_IN_HOME_PRIMARY mode and false, and the branches
        // differ only in the CatalogItem they build.
        val content =
            when ((HomeFragment.getController(fragment)!! as HomePresenter).bindings.primary.getScreenType()) {
                HomeScreenType.CATALOGS -> {
                    CatalogFragment.newInstance(
                        padding,
                        CatalogViewMode.CATALOG_IN_HOME_PRIMARY,
                        false,
                        CatalogItem(CatalogListType.CATALOGS)
                    )
                }
                // This branch needs both a catalog and a company to be bound, or the assertions
                // throw.
                HomeScreenType.MAIN_CATEGORIES -> {
                    CatalogFragment.newInstance(
                        padding,
                        CatalogViewMode.CATALOG_IN_HOME_PRIMARY,
                        false,
                        CatalogItem.fromCatalog(
                            catalog!!,
                            company!!
                        )
                    )
                }
                // This branch needs a bound primary category; the view's context is passed to
                // build the item.
                HomeScreenType.BOUND_CATEGORY -> {
                    CatalogFragment.newInstance(
                        padding,
                        CatalogViewMode.CATALOG_IN_HOME_PRIMARY,
                        false,
                        CatalogItem.fromCategory(
                            withView.context,
                            category = category!!,
                            origin = CatalogOrigin.HOME_MENU
                        )
                    )
                }
                // Category is passed as-is here, so it may be null while catalog and company may
                // not.
                HomeScreenType.SPRINGBOARD -> {
                    CatalogFragment.newInstance(
                        padding,
                        CatalogViewMode.CATALOG_IN_HOME_PRIMARY,
                        false,
                        CatalogItem(
                            CatalogListType.SPRINGBOARD,
                            catalog!!,
                            company!!,
                            category
                        )
                    )
                }
                else -> null
            }
        // Screen types not handled above leave the primary container empty.
        if (content != null) {
            HomeFragment.withChildTransaction(fragment, CatalogFragmentAdder(content))
        }
        // The secondary slot reads its own binding's screen type and category, independent of the
        // primary one.
        val secondaryContent =
            when (bindings.secondary.getScreenType()) {
                HomeScreenType.BOUND_CATEGORY -> {
                    CatalogFragment.newInstance(
                        padding,
                        CatalogViewMode.CATALOG_IN_HOME_SECONDARY,
                        false,
                        CatalogItem.fromCategory(
                            withView.context,
                            category = secondaryCategory!!,
                            origin = CatalogOrigin.HOME_MENU
                        )
                    )
                }
                // The slide grid receives the padding through its arguments under
                // HOME_SLIDES_PADDING_TAG rather than through a factory method.
                HomeScreenType.SLIDES -> {
                    HomeSlideGridFragment().apply {
                        arguments =
                            Bundle().apply {
                                putInt(
                                    "HOME_SLIDES_PADDING_TAG",
                                    padding
                                )
                            }
                    }
                }
                else -> null
            }
        // The secondary transaction is requested only after the primary one.
        if (secondaryContent != null) {
            HomeFragment.withChildTransaction(
                fragment,
                SecondaryFragmentAdder(secondaryContent)
            )
        }
    }
}
