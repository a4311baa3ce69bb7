package app.projects.ui

import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import navigation.NavigationScreen.PROJECTS

/**
 * When the search panel of the bottom bar is shown, saves its field values, asks the controller
 * to show the projects screen and hides the search.
 */
class ProjectViewReset(
    private val fragment: ProjectFragment,
) : (ProjectBottomBarHolder) -> Unit {
    override operator fun invoke(bottomBar: ProjectBottomBarHolder) {
        with(bottomBar) {
            // Does nothing when the search panel is hidden, so no values are saved then.
            if (presenter.isShown) {
                // Field values are saved before the screen change, which may rebuild the fields.
                presenter.saveFieldValues()
                (fragment.controller as BaseActivity)
                    .refreshViews(PROJECTS)
                fragment.updateSearchMode(false)
            }
        }
    }
}
