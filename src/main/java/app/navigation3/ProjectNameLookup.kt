package app.navigation3

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

/** The name of the project a navigation item shows, read from the local projects; null without one. */
class ProjectNameLookup(private val item: ProjectNavigationItem) : () -> String? {
    override fun invoke(): String? = item.itemId?.let { DataLayer.projectData.loadProject(it)?.name() }
}
