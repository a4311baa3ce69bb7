/*
 * Loads the project named by the fragment's navigation argument, stores it on the fragment, and
 * runs the project update step on the main thread. Any exception thrown along the way makes the
 * fragment pop back instead.
 */
package app.projects.ui

import android.os.Build
import app.dialogs.BundleExtras
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadProjectDetails(fragment: ProjectDetailsFragment) {
    // Failures from reading arguments, from loading, or from the update step are all caught here.
    runCatching {
        val projectNavigationItem: ProjectNavigationItem =
            fragment.requireArguments()
                .run {
                    // On SDK above 33 the item is read through BundleExtras; older versions read
                    // the "NAVIGATION_ITEM_KEY" parcelable directly.
                    if (Build.VERSION.SDK_INT > 33) {
                        BundleExtras.getNavigationItem(this)
                    } else {
                        getParcelable<ProjectNavigationItem>("NAVIGATION_ITEM_KEY")
                    }
                } ?: return
        // A null itemId also ends the function without loading anything or popping back.
        projectNavigationItem.itemId
            ?.let {
                // A null result throws here, which the failure handler turns into a pop back.
                val project = DataLayer.projectData.loadProject(it)!!
                fragment.project = project
                withContext(Dispatchers.Main) {
                    ProjectUpdateCoroutine(fragment, project, null).invokeSuspend(Unit)
                }
            }
    }
        .onFailure {
            withContext(Dispatchers.Main) {
                PopBackCoroutine(fragment, null).invokeSuspend(Unit)
            }
        }
}
