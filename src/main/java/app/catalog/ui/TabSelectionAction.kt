/*
 * Sets the controller's current tab to the tab fixed at construction, each time it is invoked.
 */
package app.catalog.ui

import app.catalog.CatalogTab
import app.ui2.CatalogTabController

internal class TabSelectionAction(
    private val tab: CatalogTab,
) : (CatalogTabController) -> Unit {
    override fun invoke(controller: CatalogTabController) {
        controller.currentTab = tab
    }
}
