package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

/**
 * Refresh callback handed to the search presenter; it asks the fragment to reload its projects.
 */
internal class ProjectFragmentRefreshAction(
    private val fragment: ProjectFragment
) : () -> Unit {
    override fun invoke() {
        fragment.refreshProjects()
    }
}
