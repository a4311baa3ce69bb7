/*
 * Creates a ProjectListFragment with drawer navigation arguments and the navigation item under
 * "NAVIGATION_ITEM_KEY". That is the key the item provider and the details loader read back on SDK
 * 33 and below.
 */
package app.projects.ui

import android.os.Bundle
import app.configurator.CatalogViewMode
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.projects.ProjectListFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

object ProjectListFragmentFactory {
    @JvmStatic
    fun createProjectListFragment(
        targetedController: CatalogViewMode,
        projectItem: ProjectNavigationItem,
    ): ProjectListFragment {
        val fragment = ProjectListFragment()
        val arguments = Bundle()
        FragmentUtils.setNavigationArguments(
            arguments,
            if (targetedController === CatalogViewMode.PROJECTS_IN_ACTIVITY) DrawerMode.NORMAL else DrawerMode.DRAWER,
            null,
        )
        arguments.putParcelable("NAVIGATION_ITEM_KEY", projectItem)
        fragment.arguments = arguments
        return fragment
    }
}
