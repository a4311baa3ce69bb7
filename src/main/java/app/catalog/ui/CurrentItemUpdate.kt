package app.catalog.ui

import app.configurator.ButtonGroupAnimator
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

/**
 * The navigation shows a new item: the title follows it, the back button shows when the
 * display mode has one and there is an item to go back to, and "view all products" lists the
 * item's furnitures as search results.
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
        (holder.buttons.value as ButtonGroupAnimator<CatalogButton>).setButtonVisible(
            CatalogButton.BACK,
            controller.displayMode.displayBackButton && controller.catalogData.currentMode?.previousItem != null,
        )
    }
}
