/*
 * Chooses the title for a navigation item: the projects string for the list and the search string
 * for results. A single project shows its formatted name, or the my-project string when the name
 * is null. Any other mode reports an error through the activity and falls back to the projects
 * title.
 */
package app.projects.ui

import app.navigation3.ProjectNavigationType.SINGLE_PROJECT
import app.navigation3.ProjectNavigationType.PROJECT_LIST
import app.navigation3.ProjectNavigationType.SEARCH_RESULT
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem
import com.talrerel.osmose.android.activities.BaseActivity
import app.message.ErrorMapper
import text.NameFormatter
import app.support.SupportHelpers

class ProjectTitleMapper(private val fragment: ProjectFragment) : (ProjectNavigationItem) -> String {
    override operator fun invoke(projectItem: ProjectNavigationItem): String =
        when (projectItem.displayMode) {
            PROJECT_LIST -> SupportHelpers.stringFromFragment(fragment, R.string.projects)
            SEARCH_RESULT -> fragment.getString(R.string.search)
            SINGLE_PROJECT ->
                projectItem.projectName?.let {
                    NameFormatter.format(fragment.requireContext(), it, null)
                } ?: SupportHelpers.stringFromFragment(fragment, R.string.my_project)
            else -> {
                (fragment.controller as BaseActivity).showError(
                    ErrorMapper.map(IllegalArgumentException("Display mode not supported by clickable title")).message
                )
                // The title still falls back to projects after the error is shown, so a caller
                // always receives a string.
                SupportHelpers.stringFromFragment(fragment, R.string.projects)
            }
        }
}
