/*
 * Handles clicks on the project toolbar's sort and search buttons. Each click first checks that
 * the list controller is ready and its activity is not busy. Search either re-enables search on
 * every registered project fragment or switches the current mode to a search result item. Sort
 * shows a sort dialog on each started fragment unless a single project is displayed.
 */
package app.projects.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import app.dialogs.SortDialog
import app.navigation3.ProjectNavigationType
import app.ui2.ProjectListController
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem
import com.talrerel.osmose.core.model.enums.project.ProjectSorting
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import app.support.ResourceUtils

// listenerType 0 opens the sort dialog, any other value handles the search button
class ProjectNavigationClickListener(
    private val fragment: ProjectFragment,
    private val currentItem: ProjectNavigationItem,
    private val listenerType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (listenerType != 0) {
            val controller = fragment.projectController as ProjectListController
            // activity!! throws if the controller has no activity; a busy activity or a controller
            // that is not ready ignores the click.
            if (controller.ready && !controller.activity!!.isBusy()) {
                // When already showing search results, each fragment in the controller's listener
                // set runs EnableSearchAction once it is ready. Otherwise the current mode, if
                // any, displays a new SEARCH_RESULT item.
                if (currentItem.displayMode == ProjectNavigationType.SEARCH_RESULT) {
                    (controller.listeners.second as Set<*>).forEach {
                        val projectFragment = it as ProjectFragment
                        projectFragment.runWhenReady(EnableSearchAction(projectFragment))
                    }
                } else {
                    controller.projectData.currentMode
                        ?.let {
                            it.displayItem(
                                ProjectNavigationItem(ProjectNavigationType.SEARCH_RESULT),
                            )
                        }
                }
            }
        } else {
            val controller = fragment.projectController as ProjectListController
            if (controller.ready && !controller.activity!!.isBusy()) {
                // Sorting is not offered while a single project is displayed.
                if (currentItem.displayMode != ProjectNavigationType.SINGLE_PROJECT) {
                    (controller.listeners.second as Set<*>).forEach { element ->
                        val projectFragment = element as ProjectFragment
                        // Fragments below STARTED are skipped, and every started fragment in the
                        // set shows its own dialog.
                        if (projectFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // Labels follow ProjectSorting declaration order, so dialog positions
                            // match the enum's order.
                            val list =
                                ProjectSorting.values()
                                    .mapTo(ArrayList(ProjectSorting.values().size)) { sort ->
                                        projectFragment.sortingLabel(sort)
                                    }
                            projectFragment.run {
                                val sort = getString(R.string.sort)
                                val title: String = ResourceUtils.toTitle(sort)
                                val string = getString(R.string.validate)
                                val selected =
                                    sortingLabel(ItemSorting.projectSorting())
                                val dialog = SortDialog
                                    .newInstance(
                                        "SORT",
                                        title,
                                        string,
                                        list,
                                        selected,
                                    )
                                // The dialog's host is set to the fragment before it is shown with
                                // that fragment's child manager under the "SORT" tag.
                                dialog.host = this
                                dialog.show(childFragmentManager, "SORT")
                            }
                        }
                    }
                }
            }
        }
    }
}
