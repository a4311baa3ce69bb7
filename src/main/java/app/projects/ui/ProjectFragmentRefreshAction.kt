package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

/**
 * Refresh callback handed to the search presenter: an applied search reloads the projects screen
 * (ProjectViewReset: the values saved, the list refreshed, the panel hidden).
 */
internal class ProjectFragmentRefreshAction(
    private val fragment: ProjectFragment
) : () -> Unit {
    override fun invoke() {
        fragment.updateProjectView()
    }
}
