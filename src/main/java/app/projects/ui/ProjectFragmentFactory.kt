/*
 * Creates a ProjectFragment whose argument bundle holds navigation arguments for the given catalog
 * mode.
 */
package app.projects.ui

import android.os.Bundle
import app.configurator.CatalogViewMode
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

object ProjectFragmentFactory {
    fun createProjectFragment(targetedController: CatalogViewMode): ProjectFragment {
        val projectFragment = ProjectFragment()
        projectFragment.setArguments(
            Bundle().apply {
                FragmentUtils.setNavigationArguments(
                    this,
                    if (targetedController === CatalogViewMode.PROJECTS_IN_ACTIVITY) DrawerMode.NORMAL else DrawerMode.DRAWER,
                    targetedController,
                )
            },
        )
        return projectFragment
    }
}
