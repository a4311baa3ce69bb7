/*
 * Puts the fragment into search mode whenever it is invoked with the project bottom bar.
 */
package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

class EnableSearchAction(private val fragment: ProjectFragment) : (ProjectBottomBarHolder) -> Unit {
    override operator fun invoke(bottomBar: ProjectBottomBarHolder) {
        fragment.updateSearchMode(isSearching = true)
    }
}
