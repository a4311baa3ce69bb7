package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

/**
 * Refresh callback handed to the search presenter; it only asks the fragment to open its drawer.
 */
internal class ProjectFragmentRefreshAction(
    private val fragment: ProjectFragment
) : () -> Unit {
    override fun invoke() {
        ProjectFragment.dispatchOpenDrawer(this.fragment)
    }
}
