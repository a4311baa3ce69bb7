/*
 * Finds the details screen's main container in the holder's root view on each call.
 */
package app.projects.ui

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class MainContainerLazy(
    private val owner: ProjectDetailsHolder
) : () -> View {
    override operator fun invoke(): View =
        owner.root.findViewById(R.id.fragment_project_details_main_container)
}
