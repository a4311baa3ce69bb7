/*
 * Menu holder for the multi-catalog screen that maps each catalog tab to its button and stacks a
 * title bar and two button containers vertically in a ConstraintLayout. restoreState does all the
 * wiring. A resource flag decides whether the primary container sits under the title bar or at the
 * bottom. The wrapHeight flag decides whether the upper container wraps its content.
 */
package app.catalog.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.catalog.CatalogTab
import app.ui3.ConfiguratorMenu
import app.ui3.TintableView
import app.visualization.ConfiguratorTitleHolder
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

class CatalogNavigationHolder(
    root: View,
    private val wrapHeight: Boolean,
) : ConfiguratorMenu(root) {
    /**
     * Same value as wrapHeight; the wrapping variant also switches the background to the part
     * chooser colour.
     */
    internal val isPartChooser: Boolean = wrapHeight
    /**
     * Filled by restoreState and emptied by dispose, so it holds entries only between those two
     * calls.
     */
    internal val buttonsByTab: HashMap<CatalogTab, View> = HashMap()
    /**
     * Built on first access by the given factory and then kept for the holder's lifetime.
     */
    internal val navigationView: ConfiguratorTitleHolder by lazy(TopBarViewFactory(this))
    private val secondaryView: View by lazy(MultiCatalogContainerLookup(this))
    private val primaryView: View by lazy(MultiCatalogButtonsContainerLookup(this))
    private val buttons by lazy(MultiCatalogButtonsLookup(this))

    override fun restoreState(bundle: android.os.Bundle?) {
        buttonsByTab[CatalogTab.BOOKMARKS] =
            root.findViewById(R.id.multi_catalog_bookmarks_button)
        buttonsByTab[CatalogTab.CATALOG] =
            root.findViewById<TalrerelButton>(R.id.multi_catalog_main_button).apply {
                text = context.getString(R.string.catalog)
            }
        buttonsByTab[CatalogTab.COLLECTION] =
            root.findViewById(R.id.multi_catalog_collection_button)
        // In a ConstraintLayout a height of 0 means match constraint: the view stretches between
        // its top and bottom anchors.
        val matchConstraint = 0
        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
        // Only the container directly under the title bar gets this height. For example,
        // wrapHeight true gives WRAP_CONTENT and false gives 0.
        val containerHeight = if (wrapHeight) wrapContent else matchConstraint
        // A constraint target of 0 is the parent layout.
        if (resources.getBoolean(R.bool.enable_configurator_catalog_top_navigation)) {
            (navigationView.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = 0
                // Top-navigation order is title bar, then primary buttons, then the secondary
                // container pinned to the parent bottom. Each link is set in both directions to
                // form a vertical chain.
                bottomToTop = primaryView.id
                startToStart = 0
                endToEnd = 0
            }
            (primaryView.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = containerHeight
                topToBottom = navigationView.root.id
                bottomToTop = secondaryView.id
                startToStart = 0
                endToEnd = 0
            }
            (secondaryView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = primaryView.id
                bottomToBottom = 0
                startToStart = 0
                endToEnd = 0
            }
        } else {
            (navigationView.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = 0
                // The default order swaps the two containers: title bar, secondary container, then
                // primary buttons at the bottom.
                bottomToTop = secondaryView.id
                startToStart = 0
                endToEnd = 0
            }
            (secondaryView.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = containerHeight
                topToBottom = navigationView.root.id
                bottomToTop = primaryView.id
                startToStart = 0
                endToEnd = 0
            }
            (primaryView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = secondaryView.id
                bottomToBottom = 0
                startToStart = 0
                endToEnd = 0
            }
        }
        navigationView.restoreState(bundle)
        navigationView.setActive(true)

        val backgroundResId =
            if (isPartChooser) R.color.part_chooser_background else R.color.background
        (navigationView.root as View).setBackgroundResource(
            backgroundResId
        )
        // When the close button supports tinting, its tint uses the same colour resource as the
        // title bar background.
        val closeButton = navigationView.closeButton
        if (closeButton is TintableView) {
            closeButton.backgroundTintList = AppCompatResources.getColorStateList(
                navigationView.context,
                backgroundResId
            )
        }
    }

    override fun dispose() {
        buttonsByTab.clear()
        navigationView.dispose()
    }
}
