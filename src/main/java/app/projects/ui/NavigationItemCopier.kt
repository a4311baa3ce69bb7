/*
 * Makes a new navigation item that carries over only the display mode and item ID of the given
 * one.
 */
package app.projects.ui

import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

object NavigationItemCopier : (ProjectNavigationItem) -> ProjectNavigationItem {
    override operator fun invoke(item: ProjectNavigationItem): ProjectNavigationItem =
        ProjectNavigationItem(item.displayMode, item.itemId)
}
