package app.catalog.ui

import app.catalog.CatalogNavigationTarget
import app.configurator.ButtonGroupAnimator
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

/**
 * The navigation shows a new item: the title follows it, each bottom button (back, search, "view
 * all products") shows as the controller's onItemShown set its target for the item, and "view all
 * products" lists the item's furnitures as search results.
 */
internal class CurrentItemUpdate(
    private val fragment: CatalogFragment,
    private val item: CatalogItem,
) : (CatalogResultsHolder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: CatalogResultsHolder) {
        fragment.updateTitle(fragment.buildTitle(item))
        holder.findButton(CatalogButton.SEE_ALL).setOnClickListener(CatalogItemClickListener(fragment, item, 0))
        val controller = fragment.catalogController ?: return
        val buttons = holder.buttons.value as ButtonGroupAnimator<CatalogButton>
        for (button in CatalogButton.values()) {
            buttons.setButtonVisible(button, controller.catalogData.pendingActions.isFlagSet(CatalogNavigationTarget.valueOf(button.name)))
        }
    }
}
