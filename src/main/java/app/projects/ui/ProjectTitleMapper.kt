package app.projects.ui

import app.navigation3.ProjectNavigationType.PROJECT_DETAILS
import app.navigation3.ProjectNavigationType.PROJECT_LIST
import app.navigation3.ProjectNavigationType.PROJECT_SEARCH
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem
import com.talrerel.osmose.android.activities.BaseActivity
import app.message.ErrorMapper
import format.CollectionUtils
import app.support.k_2

class ProjectTitleMapper(private val fragment: ProjectFragment) : (ProjectNavigationItem) -> String {
    override operator fun invoke(projectItem: ProjectNavigationItem): String =
        when (projectItem.displayMode) {
            PROJECT_LIST -> k_2.k(fragment, R.string.projects)
            PROJECT_SEARCH -> fragment.getString(R.string.search)
            // Uses the formatted project name; an unnamed project shows the my_project string.
            PROJECT_DETAILS ->
                projectItem.projectName?.let {
                    CollectionUtils.formatTitle(fragment.requireContext(), it, null)
                } ?: k_2.k(fragment, R.string.my_project)
            else -> {
                (fragment.controller as BaseActivity).showError(
                    ErrorMapper.from(IllegalArgumentException("Display mode not supported by clickable title")).content
                )
                k_2.k(fragment, R.string.projects)
            }
        }
}
